package com.evvodex.caller.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sms_history_table")
class SmsHistoryItem {
    /**
     * Assigned by the caller. The DAO treats the highest id as the newest message, not sms_date or
     * sms_time.
     */
    @PrimaryKey(autoGenerate = false) var id: Int = 0
    var name: String = ""
    var surname: String = ""
    var phone_number: String = ""
    var sms_time: String = ""
    var sms_date: String = ""
    var content: String = ""
    var type: String = ""
    var status: String = ""
    var statusId: String = ""
    var statusDate: String = ""
}
