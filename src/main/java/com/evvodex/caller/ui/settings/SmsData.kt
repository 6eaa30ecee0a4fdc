/*
 * Pairs a message text with its identifier for the settings list.
 */
package com.evvodex.caller.ui.settings

class SmsData(
    var sms: String,
    var id: Number
    )
