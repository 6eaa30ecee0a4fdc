/*
 * Reads the stored server address from the repository, suspending meanwhile.
 */
package com.evvodex.caller

suspend fun HttpService.postCallAddress(): String {
    return repository.getAddress()
}
