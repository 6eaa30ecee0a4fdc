/*
 * Returns the stored API key straight from the repository, including null.
 */
package com.evvodex.caller

internal fun HttpService.loadOrderInfoApiKey(): String? {
    return repository.getApiKey()
}
