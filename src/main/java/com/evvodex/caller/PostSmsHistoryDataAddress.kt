/*
 * Returns the stored address straight from the repository, unchanged.
 */
package com.evvodex.caller

fun HttpService.postSmsHistoryDataAddress(): String {
    return repository.getAddress()
}
