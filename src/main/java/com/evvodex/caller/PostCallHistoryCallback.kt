/*
 * Logs the outcome of a call-history post and closes each response it receives without reading the
 * body.
 */
package com.evvodex.caller

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PostCallHistoryCallback() : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.d("HttpService", "Error postingCallHistory request")
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        Log.d("HttpService", " onResponse: ${response}")

        // Check if the response is successful
        if (!response.isSuccessful) {
            // Handle error response
            val statusCode = response.code
            // Only a 401 returns early after closing; any other failed status falls through to the
            // use block below, which also closes the response.
            if (statusCode == 401) {
                Log.d("HttpService", "Unauthorized access: ${statusCode}")
                response.close()
                return
            }
        }

        // Log and close the response
        response.use { res ->
            Log.d("HttpService", "postCallHistory")
        }
    }
}
