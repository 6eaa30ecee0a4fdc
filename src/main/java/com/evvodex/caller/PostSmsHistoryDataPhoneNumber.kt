/*
 * Returns the phone number kept in the repository, unchanged.
 */
package com.evvodex.caller

fun HttpService.postSmsHistoryDataPhoneNumber(): String {
    return repository.getPhoneNumber()
}
