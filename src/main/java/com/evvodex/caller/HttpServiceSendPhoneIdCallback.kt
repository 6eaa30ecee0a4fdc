/*
 * Turns the result of the phone id request into a success flag and a message for the user, both
 * handed to callback. A transport failure is split by whether the device has internet at all. A
 * received answer is split by its status code.
 */
package com.evvodex.caller

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * OkHttp Callback for sending the token and phone number. Only a 2xx answer counts as success.
 */
class HttpServiceSendPhoneIdCallback(
    private val service: HttpService,
    private val callback: (isSuccess: Boolean, message: String) -> Unit
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Log.d("HttpService", "Error sending phone id request")
        // If the internet is reachable, the failure is put down to the configured address, and the
        // user is sent to the account settings.
        if (!service.isInternetAvailable(service.context)) {
            callback(false, "Coś poszło nie tak, sprawdź połączenie z internetem.")
        } else {
            callback(false, "Niepoprawny adres quanovex, zmień w ustawieniach konta")
        }
    }

    override fun onResponse(call: Call, response: Response) {
        Log.d("HttpService", "SendPhoneId onResponse: $response")
        // use closes the response on every branch. 401 points the user at the API key, 404 at the
        // address, and any other failing code, such as 500, is reported as a server error.
        response.use {
            when {
                response.isSuccessful -> callback(true, "Dane zostały zapisane pomyślnie.")
                response.code == 401 -> callback(false, "Nieupoważniona próba dostępu, sprawdź klucz API")
                response.code == 404 -> callback(false, "Podany adres jest niepoprawny.")
                else -> callback(false, "Wystąpił błąd serwera, spróbuj ponownie.")
            }
        }
    }
}
