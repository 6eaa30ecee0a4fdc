/*
 * Reads the configured server address for image messages from the repository.
 */
package com.evvodex.caller

internal fun HttpService.imageMessageAddress(): String {
    return repository.getAddress()
}
