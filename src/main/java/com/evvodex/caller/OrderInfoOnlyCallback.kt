/*
 * Bridges an asynchronous HTTP request for a single order back into a suspended coroutine. The
 * caller passes in a cancellable continuation and a shared reference, and this callback resumes
 * the continuation with the result. On success, the parsed order is stored in the reference and is
 * also the resume value. Every failure path resumes with an OrderDetails whose four fields are
 * empty: a network error, a non-2xx status, an unparsable body and a missing body. Each resume is
 * guarded by isActive, so a coroutine that was cancelled in the meantime is left alone.
 */
package com.evvodex.caller

import android.util.Log
import com.evvodex.caller.talk.TalkData
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class OrderInfoOnlyCallback(
    private val continuation: CancellableContinuation<TalkData.OrderDetails?>,
    private val orderDetails: Ref.ObjectRef<TalkData.OrderDetails?>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.d("HttpService", "Error getting orders info only request")
        e.printStackTrace()
        // isActive becomes false after cancellation or after a first resume, and resuming a second
        // time would throw.
        if (continuation.isActive) {
            continuation.resume(
                TalkData.OrderDetails("", "", "", "")
            )
        }
    }

    override fun onResponse(call: Call, response: Response) {
        Log.d("HttpService", "onResponse: ${response}")
        if (!response.isSuccessful) {
            response.close()
            val responseCode = response.code
            // Both branches resume with the same empty result; the 401 case only adds its own log
            // line.
            if (responseCode == 401) {
                Log.d("HttpService", "Unauthorized access getting only order info: ${responseCode}")
                if (continuation.isActive) {
                    continuation.resume(TalkData.OrderDetails("", "", "", ""))
                }
                return
            } else {
                if (continuation.isActive) {
                    continuation.resume(TalkData.OrderDetails("", "", "", ""))
                }
                return
            }
        }

        response.use { resp ->
            val responseBody = resp.body?.string()
            responseBody?.let { body ->
                try {
                    val jsonResponse = JSONObject(body)
                    val order = jsonResponse.optJSONObject("order")
                    val shipment = order?.optJSONObject("shipment")
                    // optString returns an empty string for a missing key rather than null, so
                    // orderId is null only when "order" is absent. For example,
                    // {"order":{"id":"7"}} yields id 7 with the other fields empty.
                    val orderId = order?.optString("id")
                    if (orderId != null) {
                        // A missing "shipment" leaves the shipment status empty.
                        orderDetails.element = TalkData.OrderDetails(
                            id = orderId ?: "",
                            date = order?.optString("date") ?: "",
                            status = order?.optString("order_status") ?: "",
                            statusShip = shipment?.optString("status") ?: ""
                        )
                    } else {
                        // The "none" id marks a reply without an order object, which keeps it
                        // distinct from the all-empty failure result.
                        orderDetails.element =
                            TalkData.OrderDetails(id = "none", date = "", status = "", statusShip = "")
                    }
                    Log.d("HttpService", "Return order only info: ${orderDetails.element}")
                    if (continuation.isActive) {
                        continuation.resume(orderDetails.element)
                    }
                } catch (e: Exception) {
                    // This is reached when the body is not a JSON object.
                    if (continuation.isActive) {
                        continuation.resume(TalkData.OrderDetails("", "", "", ""))
                    }
                }
            } ?: run {
                Log.d("HttpService", "Response body is null")
                if (continuation.isActive) {
                    continuation.resume(TalkData.OrderDetails("", "", "", ""))
                }
            }
        }
    }
}
