/*
 * Builds a JSON record of one SMS and posts it to the smshistory endpoint on the account's host,
 * with the API key sent as a header. Settings are read through HttpService before anything is
 * sent. The request is queued on service.client and the function returns without waiting for the
 * answer.
 */
package com.evvodex.caller

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Posts one SMS to the shop's SMS history; errors reach callback through PostSmsHistoryDataCallback.
 */
suspend fun postSmsHistoryDataRequest(
    phoneNumber: String, id: String, service: HttpService, message: String, date: String, type: String,
    callback: (JSONObject?, String?) -> Unit
) {
    val apiKey = withContext(Dispatchers.IO) { service.postSmsHistoryDataApiKey() }
    val address = withContext(Dispatchers.IO) { service.postSmsHistoryDataAddress() }
    // The own number is read without switching to IO. Only when it is empty is the stored phone
    // number fetched on IO instead.
    var myNumber = service.postSmsHistoryDataMyNumber()
    if (myNumber.isEmpty()) {
        myNumber = withContext(Dispatchers.IO) { service.postSmsHistoryDataPhoneNumber() }
    }

    var url = "https://$address.quanovex.pl/api/v1/smshistory"
    if (address == "") {
        url = "https://err.quanovex.pl/api/v1/smshistory"
    }
    val json = JSONObject().apply {
        // A leading +48 is stripped, so +48600100200 is sent as 600100200, while numbers without
        // that prefix pass unchanged.
        put("phone_number", phoneNumber.removePrefix("+48"))
        put("message", message)
        put("date", date)
        put("type", type)
        put("id", id)
        put("app_phone_number", myNumber.removePrefix("+48"))
    }
    val request = Request.Builder()
        .url(url)
        .addHeader("apiKey", apiKey)
        .addHeader("Content-Type", "application/json")
        .post(json.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
        .build()
    Log.d("HttpService", "Start sms history add request")
    service.client.newCall(request).enqueue(PostSmsHistoryDataCallback(service, callback))
}
