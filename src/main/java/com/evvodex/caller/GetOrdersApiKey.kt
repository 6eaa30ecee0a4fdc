/*
 * Returns the history view model's API key, or an empty string when none is available.
 */
package com.evvodex.caller

suspend fun HttpService.getOrdersApiKey(): String {
    return historyViewModel?.getApiKey() ?: ""
}
