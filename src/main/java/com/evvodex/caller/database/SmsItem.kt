package com.evvodex.caller.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "SmsTable", indices = [Index(value = ["sms_id"], unique = true)])
class SmsItem {
    /**
     * Generated on insert. Updates locate rows by this id, not by sms_id.
     */
    @PrimaryKey(autoGenerate = true) var id: Int = 0
    var sms_id: Int = 0
    var sms_content: String = ""
}
