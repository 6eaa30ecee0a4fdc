/*
 * Handles the reply to a posted SMS history entry and reports only failures to the caller's
 * callback. Transport failures and unsuccessful status codes are told apart first by a
 * connectivity check on the service context, then by a 401 check. A successful reply is parsed as
 * JSON only to log it: the callback gets an error when parsing fails and is not called at all on
 * success or on an empty body.
 */
package com.evvodex.caller

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

class PostSmsHistoryDataCallback(private val service: HttpService, private val callback: (JSONObject?, String?) -> Unit) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.d("HttpService", "Error posting sms history request - sms")
        if(!service.isInternetAvailable(service.context)){
            callback(null, "Coś poszło nie tak, sprawdź połączenie z internetem.")
        }
        else{
            callback(null, "Niepoprawny adres quanovex (SMS niezapisany), zmień w ustawieniach konta")
        }
    }
    override fun onResponse(call: Call, response: Response) {
        var responseCode = 0
        if (!response.isSuccessful) {
            // Every unsuccessful code closes the response and reports one error; its body is
            // never read.
            response.close()
            // Reading the code after close still works, because close releases the body while the
            // status stays on the response object.
            responseCode = response.code
            // Lost connectivity takes precedence over the status code, so a 401 while offline is
            // reported as a connection problem.
            if(!service.isInternetAvailable(service.context)) {
                callback(null, "SMS niezapisany, sprawdź swoje połączenie z internetem")
                return
            }
            if (responseCode == 401) {
                Log.d("HttpService", "Unauthorized access: $responseCode")
                callback(null, "Nieupoważniona próba dostępu (SMS niezapisany), sprawdź klucz API")
                return
            }
            callback(null, "Błąd serwera (SMS niezapisany)")
            return
        }
        response.use {
            val responseBody = response.body?.string()
            responseBody?.let {
                // This return leaves onResponse from inside use, which still closes the response
                // on the way out.
                val jsonResponse = try {
                    JSONObject(it)
                } catch (e: Exception) {
                    callback(null, "Błąd serwera, niepoprawna odpowiedź")
                    return
                }
                Log.d("HttpService","Message History: $jsonResponse" )
            } ?: run {
                Log.d("HttpService","Response body is null")
            }
        }
    }
}
