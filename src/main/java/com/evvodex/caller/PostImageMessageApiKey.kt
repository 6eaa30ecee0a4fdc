/*
 * Reads the stored API key for image messages from the repository.
 */
package com.evvodex.caller

internal fun HttpService.imageMessageApiKey(): String {
    return repository.getApiKey()
}
