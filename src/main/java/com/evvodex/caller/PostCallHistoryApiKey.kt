/*
 * Returns the view model's API key, or an empty string without one.
 */
package com.evvodex.caller

suspend fun HttpService.postCallHistoryApiKey(): String {
    return historyViewModel?.getApiKey() ?: ""
}
