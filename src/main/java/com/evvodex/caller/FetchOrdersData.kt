/*
 * Looks up order data for an incoming phone number. It awaits the orders API key and, when that
 * key is empty, falls back to the repository key read on the IO dispatcher. It then reads the
 * account address and the device's own number on IO. From these it builds a JSON POST to the
 * ordercall endpoint and enqueues it with an OrdersCallback that holds six Ref.ObjectRef holders
 * seeded with placeholders. The function returns once the call is queued, and results arrive
 * through the callback rather than this coroutine.
 */
package com.evvodex.caller

import android.util.Log

import com.evvodex.caller.talk.TalkData

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

  suspend  fun CoroutineScope.fetchOrdersData(service: HttpService, phoneNumber: String) {
        val deferredApiKey = async { service.getOrdersApiKey() }
        var apiKey = deferredApiKey.await()
        // An empty key from the service is the only case that triggers the repository lookup.
        if(apiKey.isEmpty()) {
            Log.d("HttpService", "api key is empty "+ apiKey)

             apiKey = withContext( Dispatchers.IO  ) {
                loadRepositoryApiKey(service)
            }.toString()
        }
        val address = withContext( Dispatchers.IO  ) {
            service.getOrdersAddress()
        }.toString()
        val myNumber = withContext( Dispatchers.IO  ) {
            service.getOrdersMyNumber()
        }.toString();

        Log.d("HttpService", "APIAPI - order: " +apiKey)
        Log.d("HttpService", "address: " +address)

        val orderDetails = Ref.ObjectRef<TalkData.OrderDetails>()
        orderDetails.element = TalkData.OrderDetails("", "", "Brak zamówienia", "")
        val caller = Ref.ObjectRef<TalkData.Caller>()
        caller.element = TalkData.Caller("...", "")
        val conTasks = Ref.ObjectRef<TalkData.Tasks>()
        conTasks.element = TalkData.Tasks("", "")
        val conDiscuss = Ref.ObjectRef<TalkData.ConnectedDicussions>()
        conDiscuss.element = TalkData.ConnectedDicussions("", "", "")
        val conComplaints = Ref.ObjectRef<TalkData.ConnectedComplaints>()
        conComplaints.element = TalkData.ConnectedComplaints("", "", "")
        val conReturns = Ref.ObjectRef<TalkData.ConnectedReturns>()
        conReturns.element = TalkData.ConnectedReturns("", "", "")

        var url = "https://$address.quanovex.pl/api/v1/ordercall"
        if(address.equals("")) {
             url = "https://err.quanovex.pl/api/v1/ordercall"
        }

        // Create JSON object with phone number in body
        val jsonBody = JSONObject().apply {
            put("phone_number", phoneNumber)
            // Only a leading +48 is stripped: +48600100200 becomes 600100200, and a number without
            // that prefix is sent unchanged.
            put("app_phone_number", myNumber.removePrefix("+48"))
        }

        val requestBody = jsonBody.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        val request = Request.Builder()
            .url(url)
            .addHeader("apiKey", apiKey)
            .addHeader("Content-Type", "application/json")
            .post(requestBody)
            .build()

        service.client.newCall(request).enqueue(
            OrdersCallback(service, orderDetails,  conDiscuss,  conTasks, caller, conReturns, conComplaints)
        )
    }
