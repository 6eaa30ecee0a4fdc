/*
 * Gives the view model's phone number, or an empty string without one.
 */
package com.evvodex.caller

suspend fun HttpService.postSmsHistoryDataMyNumber(): String {
    var myNumber = historyViewModel?.getPhoneNumber() ?: ""
    return myNumber
}
