/*
 * Reads the stored phone number for image messages from the repository.
 */
package com.evvodex.caller

internal fun HttpService.imageMessagePhoneNumber(): String {
    return repository.getPhoneNumber()
}
