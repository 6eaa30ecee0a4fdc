/*
 * Logs the JSON reply when one is present, and otherwise the error text.
 */
package com.evvodex.caller.talk

import android.util.Log
import org.json.JSONObject

val SaveRejectSmsCallback: (JSONObject?, String?) -> Unit = { jsonObject: JSONObject?, error: String? ->
    if (jsonObject != null) {
        Log.d("HttpService", "Received JSON response: $jsonObject")
    } else {
        Log.d("HttpService", "Error: $error")
    }
}
