package com.evvodex.caller.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sms_table")
class SmsItem {
    /**
     * Key set by the caller. Updates locate rows by this id, not by sms_id.
     */
    @PrimaryKey(autoGenerate = false) var id: Int = 0
    var sms_id: Int = 0
    var sms_content: String = ""
}
