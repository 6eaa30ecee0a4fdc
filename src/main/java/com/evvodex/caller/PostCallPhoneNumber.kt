/*
 * Returns the phone number stored in the repository, suspending meanwhile.
 */
package com.evvodex.caller

suspend fun HttpService.postCallPhoneNumber(): String {
    return repository.getPhoneNumber()
}
