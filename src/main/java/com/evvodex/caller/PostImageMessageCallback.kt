/*
 * Handles the result of an image-message upload and hands the caller's callback either a parsed
 * JSON object or a user-facing error text, with the other argument null. Every path deletes the
 * temporary upload file. Failures are sorted by checking internet availability first, then an HTTP
 * 401, and then falling back to a generic server error.
 */
package com.evvodex.caller

import android.util.Log
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

class PostImageMessageCallback(private val service: HttpService, private val callback: (JSONObject?, String?) -> Unit, private val tempFile: File) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.d("HttpService", "Error posting image message request")
        // A lost connection is blamed first; otherwise the failure is put down to a wrong
        // configured address.
        if (!service.isInternetAvailable(service.context)) {
            callback(null, "Coś poszło nie tak, sprawdź połączenie z internetem.")
        } else {
            callback(
                null,
                "Niepoprawny adres quanovex (Wiadomość z obrazem nie została wysłana), zmień w ustawieniach konta"
            )
        }
        tempFile.delete()
    }

    override fun onResponse(call: Call, response: Response) {
        // Deleted before the status check, so the file is removed on every response path.
        tempFile.delete()
        // Every unsuccessful code closes the response and reports one error, without parsing the
        // body.
        if (!response.isSuccessful) {
            // The status code can still be read after closing, because it belongs to the response
            // and not to the body.
            response.close()
            val responseCode = response.code

            if (!service.isInternetAvailable(service.context)) {
                callback(
                    null,
                    "Wiadomość z obrazem nie została wysłana, sprawdź swoje połączenie z internetem"
                )
                return
            }
            if (responseCode == 401) {
                Log.d("HttpService", "Unauthorized access: $responseCode")
                callback(
                    null,
                    "Nieupoważniona próba dostępu (Wiadomość z obrazem nie została wysłana), sprawdź klucz API"
                )
                return
            }
            callback(null, "Błąd serwera (Wiadomość z obrazem nie została wysłana)")
            return
        }
        // use closes the response even if parsing or the callback throws.
        response.use { response ->
            val responseData = response.body?.string()
            if (responseData != null) {
                try {
                    val jsonResponse = JSONObject(responseData)
                    Log.d("HttpService", "Media Message History: $jsonResponse")
                    callback(jsonResponse, null)
                } catch (e: Exception) {
                    callback(
                        null,
                        "Błąd serwera, niepoprawna odpowiedź"
                    )
                }
            } else {
                Log.d("HttpService", "Response body is null")
                callback(null, "Odpowiedź serwera jest pusta")
            }
        }
    }
}
