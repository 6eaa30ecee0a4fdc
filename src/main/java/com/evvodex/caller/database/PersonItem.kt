/*
 * Room entity for PersonTable, keyed by a generated id, with a unique index on user_id and string
 * fields that default to empty.
 */
package com.evvodex.caller.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "PersonTable", indices = [Index(value = ["user_id"], unique = true)])
class PersonItem {
    @PrimaryKey(autoGenerate = true) var id: Int = 0
    var user_id: Int = 0
    var first_name: String = ""
    var surname: String = ""
    var api_key: String = ""
    var address: String = ""
    var phone_number: String = ""
}
