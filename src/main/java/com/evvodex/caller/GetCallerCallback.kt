/*
 * Bridges an asynchronous OkHttp call into a suspended coroutine by resuming the given
 * CancellableContinuation with the parsed JSON reply or with null. A transport failure, any
 * non-2xx status, a null body or unparseable JSON all resume with null, so the awaiting code gets
 * a single nullable result. The isActive checks skip resuming a continuation that is no longer
 * active.
 */
package com.evvodex.caller

import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import kotlin.coroutines.resume

/**
 * OkHttp callback for getting caller.
 */
class GetCallerCallback(private val continuation: CancellableContinuation<JSONObject?>) : Callback {


    override fun onFailure(call: Call, e: IOException) {
        Log.d("HttpService", "Error getting caller request")
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
    override fun onResponse(call: Call, response: Response) {
        Log.d("HttpService", "onResponse: " + response)
        if (!response.isSuccessful) {
            response.close()
            val errorCode = response.code
            // A 401 only adds a log line; the result is the same null as for other error codes.
            if (errorCode == 401) {
                Log.d("HttpService", "Unauthorized access: " + errorCode)
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            return
            } else {
            if (continuation.isActive) {
                continuation.resume(null)
            }
            return
        }
        }
        response.use {
            val body = response.body?.string()
            if (body != null) {
                // JSONObject(body) throws on text that is not a JSON object, such as an array
                // reply, and the catch below turns that into null.
                try {
                    // Uzyskaj obiekt JSON zwrócony przez serwer
                    val jsonObject = JSONObject(body)
                    Log.d("HttpService", "Return caller info: $jsonObject")
                    if (continuation.isActive) {
                        continuation.resume(jsonObject)

                    }

                } catch (e: Exception) {
                   continuation.resume(null)

                }

            } else {
                Log.d("HttpService", "Response body is null")
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }
        }
    }
}
