/*
 * Runs an order request synchronously on HttpService's client, blocking the calling thread, and
 * maps the JSON reply to TalkData.OrderDetails. An error status, I/O error, missing body, bad JSON
 * or missing "order" object all yield the same placeholder: id "none" with empty fields. Callers
 * can therefore tell a miss from a hit by the id.
 */
package com.evvodex.caller

import android.util.Log
import com.evvodex.caller.talk.TalkData
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

/**
 * Function that is fetching the last order detail and returning them to getLastOrderDetail method.
 */
internal fun HttpService.fetchLastOrderDetails(request: Request): TalkData.OrderDetails {
    var orderDetails: TalkData.OrderDetails
    try {
        val response = client.newCall(request).execute()
        Log.d("HttpService", "onResponse lastordercall $response")
        // Non-2xx responses are closed without reading the body.
        if (!response.isSuccessful) {
            Log.d("HttpService", "Error from server: ${response.code}")
            response.close()
            orderDetails = TalkData.OrderDetails(
                id = "none", date = "", status = "", statusShip = "")

        } else {
            // string() reads the whole body into memory and closes it.
            val responseBody = response.body?.string()
            if (responseBody != null) {
                try {
                    // Example:
                    // {"order":{"id":"7","date":"d","order_status":"s","shipment":{"status":"x"}}}
                    // gives OrderDetails("7","d","s","x"). Keys missing inside "order" become
                    // empty strings through optString, and a missing "shipment" gives an empty
                    // statusShip.
                    val orderInfo = JSONObject(responseBody).optJSONObject("order")
                    val statusInfo = orderInfo?.optJSONObject("shipment")
                    orderDetails = orderInfo?.let {
                        TalkData.OrderDetails(
                            id = it.optString("id"),
                            date = it.optString("date"),
                            status = it.optString("order_status"),
                            statusShip = statusInfo?.optString("status") ?: ""
                        )
                    } ?: TalkData.OrderDetails(
                        id = "none", date = "", status = "", statusShip = ""
                    )
                } catch (e: Exception) {
                    // Text that is not a JSON object lands here and also gets the placeholder.
                    Log.d("HttpService", "Response body is null")
                    orderDetails = TalkData.OrderDetails(
                        id = "none", date = "", status = "", statusShip = "")
                }
            } else {
                Log.d("HttpService", "Response body is null")
                orderDetails = TalkData.OrderDetails(
                    id = "none", date = "", status = "", statusShip = "")
            }
        }
    } catch (e: IOException) {
        // An IOException from execute or from reading the body ends here.
        Log.d("HttpService", "Error executing request: ${e.message}")
        orderDetails = TalkData.OrderDetails(
            id = "none", date = "", status = "", statusShip = "")

    }

    return orderDetails
}
