/*
 * Pairs a call's status with its display name and number, both nullable.
 */
package com.evvodex.caller

data class GsmCall(
    val status: Status,
    val displayName: String?,
    val phoneNumber: String?,
) {
    enum class Status {
        CONNECTING,
        DIALING,
        RINGING,
        ACTIVE,
        DISCONNECTED,
        UNKNOWN
    }
}
