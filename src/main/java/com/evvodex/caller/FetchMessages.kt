/*
 * Requests the message list for a phone number from a server whose subdomain comes from the
 * repository, sending the stored API key as a header. Both stored values are read on the IO
 * dispatcher, then the call is enqueued, so the function returns before any result exists. The
 * outcome reaches the caller only through the callback, which runs on the HTTP client's thread.
 * Each call of the callback passes either the parsed JSON object with a null message, or null with
 * a user-facing message chosen by connectivity and status code.
 */
package com.evvodex.caller

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

internal suspend fun HttpService.fetchMessages(
    phoneNumber: String,
    callback: (JSONObject?, String?) -> Unit
) {
    // This only covers the repository reads and the request building; exceptions raised inside the
    // enqueued overrides are not caught here, because those run later on another thread.
    try {
        val apiKey = withContext(Dispatchers.IO) { repository.getApiKey() }.toString()
        val address = withContext(Dispatchers.IO) { repository.getAddress() }.toString()

        // The +48 prefix is stripped, so "+48123456789" is sent as phone_number=123456789, while a
        // number without that prefix is sent unchanged.
        var url = "https://${address}.quanovex.pl/api/v1/messages?phone_number=${
            phoneNumber.removePrefix("+48")
        }"
        // An empty stored address would give a host starting with a dot, so a fixed fallback
        // subdomain is used instead.
        if (address == "") {
            url = "https://err.quanovex.pl/api/v1/messages?phone_number=${
                phoneNumber.removePrefix("+48")
            }"
        }

        val request = Request.Builder()
            .url(url)
            .addHeader("apiKey", apiKey)
            .get()
            .build()

        // enqueue returns at once, and exactly one of the two overrides below runs later.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("HttpService", "Error getting messages")

                if (!isInternetAvailable(context)) {
                    callback(null, "Coś poszło nie tak, sprawdź połączenie z internetem.")
                } else {
                    // internet is available, so the quanovex address is likely wrong
                    callback(null, "Niepoprawny adres quanovex, zmień w ustawieniach konta")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    // Every unsuccessful code closes the response and reports one error.
                    response.close()
                    val responseCode = response.code

                    // Connectivity is checked first, so while offline even a 401 produces the
                    // connection message.
                    if (!isInternetAvailable(context)) {
                        callback(
                            null,
                            "Nie można załadować wiadomości, sprawdź swoje połączenie z internetem"
                        )
                        return
                    }

                    if (responseCode == 401) {
                        Log.d("HttpService", "Unauthorized access: ${responseCode}")
                        callback(null, "Nieupoważniona próba dostępu, sprawdź klucz API")
                        return
                    }
                    callback(null, "Nie można załadować wiadomości, błąd serwera")
                    return
                }

                response.use {
                    // string() reads the whole body into memory, and use closes the response
                    // afterwards.
                    val responseBody = response.body?.string()

                    responseBody?.let { body ->
                        try {
                            val jsonResponse = JSONObject(body)
                            Log.d("HttpService", "Messages: $jsonResponse")
                            callback(jsonResponse, null)
                        } catch (e: Exception) {
                            // A body that is not a JSON object, such as an array or an HTML page,
                            // ends up here.
                            callback(null, "Błąd serwera, niepoprawna odpowiedź")
                        }
                    } ?: run {
                        Log.d("HttpService", "Response body is null")
                        callback(null, "Odpowiedź serwera jest pusta")
                    }
                }
            }
        })
    } catch (e: Exception) {
        Log.e("HttpService", "Error in getMessages: ${e.message}")
        callback(null, "Wystąpił błąd: ${e.message}")
    }
}
