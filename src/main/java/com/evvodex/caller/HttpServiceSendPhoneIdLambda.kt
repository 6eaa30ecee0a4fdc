package com.evvodex.caller

import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends this device's token and phone number to the account host. apiKey is shared by reference,
 * so a key fetched here is also visible to whoever passed it in.
 */
internal class HttpServiceSendPhoneIdLambda(
    private val apiKey: Ref.ObjectRef<String>,
    private val address: String?,
    private val id: String,
    private val number: String,
    private val service: HttpService,
    private val callback: (Boolean, String) -> Unit
) {
    suspend fun invoke(scope: CoroutineScope) {
        val deferredPhoneNumber = scope.async {
            service.postSmsHistoryDataMyNumber()
        }
        // Now that we have a reference to the Deferred, we can await its completion asynchronously
        var phoneNumber = deferredPhoneNumber.await()
        // A key starting with "add_phone_number " carries a new phone number: that number is sent,
        // and the stored key is fetched in its place.
        if (!apiKey.element.startsWith("add_phone_number ")) {
            if (phoneNumber.isEmpty()) {
                Log.d("HttpService", "phoneNumber is empty")
                // This runs only for a normal key when the lookup returned an empty number.
                phoneNumber = withContext(Dispatchers.IO) {
                    emptyPhoneNumberFallback(service) // perform the fallback action in background thread pool
                }.toString()
            }
        } else {
            phoneNumber = apiKey.element.removePrefix("add_phone_number ")
            val newApiKey = withContext(Dispatchers.IO) {
                service.loadOrdersDataApiKey()
            }
            apiKey.element = newApiKey.toString()
        }
        var currentAddress = address
        // Only an empty address is looked up; a null one goes to the "err" host below.
        if (currentAddress != null && currentAddress.isEmpty()) {
            currentAddress = withContext(Dispatchers.IO) {
                service.loadOrderInfoAddress()
            }.toString()
        }
        Log.d("HttpService", "Sending token: $id")
        var url = "https://$currentAddress.quanovex.pl/api/v1/sellasistcallfirebasetoken"
        // An empty or null address would give a host starting with a dot or "null", so the "err"
        // host is used instead.
        if (currentAddress.isNullOrEmpty()) {
            Log.d("HttpService", "Number: $currentAddress")
            url = "https://err.quanovex.pl/api/v1/sellasistcallfirebasetoken"
        } else {
            Log.d("HttpService", "Number: $currentAddress")
        }

        val jsonData = """
                    {
                        "token": "$id",
                        "app_phone_number": "${number.ifEmpty { phoneNumber }}"
                    }
                """.trimIndent() // Set the token as a JSON object field dynamically

        val body = jsonData.toRequestBody("application/json; charset=utf-8".toMediaType())

        Log.d("HttpService", "SendPhoneId data $jsonData")

        val request = Request.Builder()
            .url(url)
            .addHeader("apiKey", apiKey.element)
            .addHeader("Content-Type", "application/json")
            .post(body)
            .build()

        // The call is asynchronous, so the result reaches callback through
        // HttpServiceSendPhoneIdCallback after this function has returned.
        service.client.newCall(request).enqueue(HttpServiceSendPhoneIdCallback(service , callback))
    }
}

/**
 * The stored number as is; null while no account row exists, which toString() above turns into
 * the text "null".
 */
internal fun emptyPhoneNumberFallback(service: HttpService): String? {
    return service.repository.getPhoneNumber()
}
