package com.evvodex.caller

import android.net.Uri
import android.telecom.Call

/**
 * Builds a GsmCall from the call's current state and handle, keeping both the raw number and a
 * display form without "tel:" and "+48".
 */
fun Call.toGsmCall(): GsmCall {

    val gsmCallCallStatus = this.state.toGsmCallStatus()

    // A hidden or unknown caller has no handle: no number and an empty display form.
    val gsmCallPhoneNumber = this.details.handle?.schemeSpecificPart
    val value = this.details.handle?.toString() ?: ""
    val formattedValue = formatPhoneNumber(value)

    return GsmCall(
        gsmCallCallStatus,
        gsmCallPhoneNumber,
        formattedValue
    )
}

//takes android default Call.STATE_* and returns GsmCall.Status
private fun Int.toGsmCallStatus(): GsmCall.Status {
    // States not listed here, such as holding, map to UNKNOWN.
    return when (this) {
        Call.STATE_DIALING -> GsmCall.Status.DIALING
        Call.STATE_RINGING -> GsmCall.Status.RINGING
        Call.STATE_DISCONNECTED -> GsmCall.Status.DISCONNECTED
        Call.STATE_CONNECTING -> GsmCall.Status.CONNECTING
        Call.STATE_ACTIVE -> GsmCall.Status.ACTIVE
        else -> GsmCall.Status.UNKNOWN
    }
}

/**
 * Example: "tel:%2B48123456789" becomes "123456789". Numbers with any other country code keep
 * their prefix.
 */
private fun formatPhoneNumber(uri: String): String {
    // Remove "tel:" prefix if present
    val withoutPrefix = uri.removePrefix("tel:")

    // Decode URI-encoded characters
    val decoded = Uri.decode(withoutPrefix)

    // Remove "+48" prefix if present
    return decoded.removePrefix("+48")
}
