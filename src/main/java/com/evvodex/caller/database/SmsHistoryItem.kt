package com.evvodex.caller.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "SmsHistoryTable")
class SmsHistoryItem {
    /**
     * Generated on insert, so it grows with each message. The DAO treats the highest id as the newest message, not sms_date or
     * sms_time.
     */
    @PrimaryKey(autoGenerate = true) var id: Int = 0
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
