/*
 * Holds one SMS history entry: message, time, phone number, plus nullable status and contact-name
 * fields.
 */
package com.evvodex.caller.ui.sms

class SmsHistoryData(
    var id: Int,
    var message: String,
    var date: String,
    var time: String,
    var phone_number: String,
    var type: String,
    var status: String?,
    var statusId: String?,
    var statusDate: String?,
    var name: String?,
    var surname: String?
)
