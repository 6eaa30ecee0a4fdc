package com.evvodex.caller.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "person_table")
class PersonItem {
    @PrimaryKey(autoGenerate = false) var id: Int = 0
    var user_id: Int = 0
    var first_name: String = ""
    var surname: String = ""
    var api_key: String = ""
    var address: String = ""
    var phone_number: String = ""
}
