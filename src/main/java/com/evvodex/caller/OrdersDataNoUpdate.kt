/*
 * Builds and sends an order lookup for a phone number. The API key comes from the view model and
 * falls back to the repository when it is blank. The host is built from the repository address.
 * The reply goes to NoUpdateCallback together with default placeholder values.
 */
package com.evvodex.caller

import android.net.Uri
import android.util.Log
import com.evvodex.caller.talk.TalkData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.Request
import kotlin.jvm.internal.Ref

/**
 * Starts an order lookup for phoneNumber and returns without waiting; NoUpdateCallback handles
 * the reply.
 */
suspend fun CoroutineScope.ordersDataNoUpdate(service: HttpService,
                                              phoneNumber: String) {

    // The header below needs the key, so it is resolved first; with no view model it is an empty
    // string, which triggers the repository fallback.
    var apiKey = async { service.historyViewModel?.getApiKey() ?: "" }.await()

    if (apiKey.isEmpty()) {
        Log.d("HttpService", "api key is empty " + apiKey)
        apiKey = withContext(Dispatchers.IO) { loadRepositoryApiKey(service) }.toString()
    }

    val address = withContext(Dispatchers.IO) { service.repository.getAddress() }
    val db = withContext(Dispatchers.IO) { service.historyViewModel?.getPhoneNumber() ?: service.repository.getPhoneNumber() }

    // The API key itself is never written to the log
    Log.d("HttpService", "APIAPI - order: ${if (apiKey.isEmpty()) "<empty>" else "<set>"}")
    Log.d("HttpService", "address: ${address}")

    //update all variables to defaults for this time
    var orderDetails = TalkData.OrderDetails("","", "Brak zamówienia", "")
    // These placeholders go to NoUpdateCallback in Ref holders so it can replace them; the order
    // starts as "Brak zamówienia".
    var caller = TalkData.Caller("...", "")
    var conTasks = TalkData.Tasks("", "")
    val conDiscussions = TalkData.ConnectedDicussions("", "", "")
    val conReturns = TalkData.ConnectedReturns("", "", "")
    var conComplaints = TalkData.ConnectedComplaints("", "", "")

    // Uri.encode escapes the number for the query, e.g. "+48 123" becomes "%2B48%20123".
    var url = "https://$address.quanovex.pl/api/v1/ordercall?phone_number=${Uri.encode(phoneNumber)}"

    // With no address the request goes to a fixed err host and carries no phone_number query.
    if (address == "") {
        url = "https://err.quanovex.pl/api/v1/ordercall"
    }

    val request = Request.Builder()
        .url(url)
        .addHeader("apiKey", "${apiKey}")
        .addHeader("Content-Type", "application/json")
        .get()
        .build()

    service.client.newCall(request).enqueue(NoUpdateCallback(service,
        ref(orderDetails),
        ref(conDiscussions),
        ref(conTasks), ref(caller),
        ref(conReturns), ref(conComplaints)))
}

/**
 * Wraps a value in a mutable Ref.ObjectRef whose element the receiver can reassign.
 */
internal fun <T> ref(value: T) = Ref.ObjectRef<T>().apply { element = value }
