/*
 * Gives the user's phone number from the history view model, or an empty string when either is
 * null.
 */
package com.evvodex.caller

internal suspend fun HttpService.imageMessageMyNumber(): String {
    return historyViewModel?.getPhoneNumber() ?: ""
}
