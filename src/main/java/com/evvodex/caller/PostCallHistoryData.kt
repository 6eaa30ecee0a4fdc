/*
 * Builds a JSON record of one finished call and posts it asynchronously to a call-history endpoint
 * whose subdomain comes from stored settings. The API key and the app's own number are each read
 * from a primary source first and, if that is empty, from a fallback loader run on the IO
 * dispatcher. The result goes to PostCallHistoryCallback and is never returned here.
 */
package com.evvodex.caller

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun HttpService.postCallHistoryData(
    scope: CoroutineScope, phoneNumber: String, duration: String, date: String, type: String
) {
    // Awaited at once, so this async call runs in sequence with the rest; an empty key switches to
    // the fallback below.
    var apiKey = scope.async { postCallHistoryApiKey() }.await()

    if (apiKey.isEmpty()) {
        Log.d("HttpService", "api is empty $apiKey")
        apiKey = withContext(Dispatchers.IO) { postCallApiKey() }.toString()
    }

    val address = withContext(Dispatchers.IO) { postCallAddress() }.toString()

    // A null view model or a null number yields an empty string, which sends the lookup to
    // postCallPhoneNumber.
    var phoneNumber2 = scope.async { historyViewModel?.getPhoneNumber() ?: "" }.await()

    if (phoneNumber2.isEmpty()) {
        Log.d("HttpService", "phoneNumber is empty")
        phoneNumber2 = withContext(Dispatchers.IO) { postCallPhoneNumber() }.toString()
    }
    Log.d("HttpService", "apiKey loaded")
    var url = "https://$address.quanovex.pl/api/v1/callhistory"
    // No configured address: send to the error subdomain
    if (address == "") {
        url = "https://err.quanovex.pl/api/v1/callhistory"
    }
    val json = JSONObject().apply {
        put("phone_number", phoneNumber)
        put("duration", duration)
        put("date", date)
        put("call_type", type)
        // Only a leading +48 is removed: "+48600100200" becomes "600100200", and any other prefix
        // passes through unchanged.
        put("app_phone_number", phoneNumber2.removePrefix("+48"))
    }

    val requestBody =
        json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    val request = Request.Builder()
        .url(url)
        .addHeader("apiKey", apiKey)
        .addHeader("Content-Type", "application/json")
        .post(requestBody)
        .build()

    Log.d("HttpService", "Start calll history add request")

    // enqueue returns at once, so this function finishes before the server answers.
    client.newCall(request).enqueue(PostCallHistoryCallback())
}
