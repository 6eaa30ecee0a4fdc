/*
 * Returns the stored address straight from the repository, including null.
 */
package com.evvodex.caller

internal fun HttpService.loadOrderInfoAddress(): String? {
    return repository.getAddress()
}
