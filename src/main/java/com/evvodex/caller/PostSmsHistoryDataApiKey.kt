/*
 * Returns the stored API key straight from the repository, unchanged.
 */
package com.evvodex.caller

fun HttpService.postSmsHistoryDataApiKey(): String {
    return repository.getApiKey()
}
