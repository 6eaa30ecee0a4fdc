/*
 * Returns the API key stored in the repository, suspending meanwhile.
 */
package com.evvodex.caller

suspend fun HttpService.postCallApiKey(): String {
    return repository.getApiKey()
}
