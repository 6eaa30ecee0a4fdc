package com.evvodex.caller.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index makes a second insert with the same phone_number fail instead of adding a row.
 */
@Entity(tableName = "ContactTable",
    indices = [Index(value = ["phone_number"], unique = true)])
 class ContactItem {
    @ColumnInfo(name = "first_name")
    var first_name: String = ""

    @ColumnInfo(name = "surname")
    var surname: String = ""

    @ColumnInfo(name = "phone_number")
    var phone_number: String = ""

    @ColumnInfo(name = "order_date")
    var order_date: String = ""

    @ColumnInfo(name = "order_id")
    var order_id: String = ""

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id") var id: Int = 0
}
