/*
 * Reports through the lambda whether an HTTP call to a configured address reached a server, giving
 * a flag and a user message. A network failure is split by service.isInternetAvailable into a
 * connectivity message or an address message. A response is judged by status code: 2xx and 401
 * pass, while 404 and other error codes fail. Every path calls the lambda exactly once.
 */
package com.evvodex.caller

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * OkHttp Callback for checking address endpoint.
 */
class CheckAddressCallback(
    private val service: HttpService,
    private val callback: (isSuccess: Boolean, message: String) -> Unit
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.d("HttpService", "Error checking address request")
        e.printStackTrace()
        // When the internet is available, a failed call is blamed on the address itself rather
        // than on connectivity.
        if (!service.isInternetAvailable(service.context)) {
            callback(false, "Coś poszło nie tak, sprawdź połączenie z internetem.")
        } else {
            callback(false, "Niepoprawny adres com.quanovex.calll.")
        }
    }
    override fun onResponse(call: Call, response: Response) {
        Log.d("HttpService", " onResponse: " + response)
        // Every non-2xx code closes the response before the body is read; only 401 counts as
        // success, because the address answered.
        if (!response.isSuccessful) {
            response.close()
            val errorCode=response.code
            if (errorCode == 401) {
                // The address answered, only the credentials were rejected
                Log.d("HttpService", "Your address is incorrect: " + errorCode)
                callback(true, "Podany adres został skonfigurowany pomyślnie.")
                return
            } else if (errorCode == 404) {
                callback(false, "Podany adres jest niepoprawny.")
            } else {
                callback(false, "Wystąpił błąd serwera, spróbuj ponownie.")
            }
            return
        }
        // The body is read only to consume it: a null or non-null body both report success, and
        // use closes the response afterwards.
        response.use {
            val body = response.body?.string()
            if (body != null) {
                Log.d("HttpService", "Here callback that its all good")
                callback(true, "Poprawny adres quanovex został skonfigurowany.")
            } else {
                Log.d("HttpService", "Response body is null")
                callback(true, "Poprawny adres quanovex został skonfigurowany.")
            }
        }
    }
}
