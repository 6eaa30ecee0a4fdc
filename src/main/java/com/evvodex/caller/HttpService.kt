/*
 * Sends this app's HTTP requests to a backend whose host uses a stored per-account address as its
 * subdomain, all through one OkHttp client. Fire-and-forget methods launch a GlobalScope coroutine
 * and hand this instance to top-level helpers or callback objects. The suspend methods first read
 * stored keys and addresses on the IO dispatcher, then build a GET and either suspend on an
 * enqueued call or run a fetch on IO. Results come back through caller-supplied callbacks or as
 * the suspend functions' return values.
 */
package com.evvodex.caller

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.Log
import com.evvodex.caller.database.PersonItemRepository
import com.evvodex.caller.talk.TalkData
import com.evvodex.caller.talk.TalkViewModel
import com.evvodex.caller.ui.history.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.jvm.internal.Ref

class HttpService(
    val context: Context,
    val viewModel: TalkViewModel? = null,
    val historyViewModel: HomeViewModel? = null
) {

    /**
     * One client per HttpService instance; helpers that receive this instance, such as the
     * phone-id sender, also send their requests through it.
     */
    val client = OkHttpClient()
    /**
     * Resolved when the service is constructed; the cast throws a ClassCastException if the
     * application object is not a DialerApplication.
     */
    val repository: PersonItemRepository = (context.applicationContext as DialerApplication).personRepository

    /**
     * Returns at once. The key goes into a mutable holder because the send step replaces it with a
     * stored key when it starts with "add_phone_number ". The callback is passed on to the
     * request's callback object.
     */
    fun sendPhoneId(id: String, apiKey: String, address: String?, number: String, callback: (Boolean, String) -> Unit) {

        kotlinx.coroutines.GlobalScope.launch {
            HttpServiceSendPhoneIdLambda(Ref.ObjectRef<String>().apply { element = apiKey }, address, id, number, this@HttpService, callback).invoke(this)

        }
    }


    /**
     * Only the active network's transport is checked: Wi-Fi, cellular or Ethernet give true, while
     * no active network, missing capabilities or any other transport give false.
     */
    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }



    fun postCallHistoryData(phoneNumber: String, duration: String, date: String, type: String) {

        kotlinx.coroutines.GlobalScope.launch {
            postCallHistoryData(this, phoneNumber, duration, date, type)
        }
    }

    /**
     * The id defaults to an empty string; both the id and the callback go to
     * postSmsHistoryDataRequest in a GlobalScope coroutine, so this returns before anything is
     * sent.
     */
    fun postSmsHistoryData(phoneNumber: String, message: String, date: String, type: String, id: String = "" , callback: (JSONObject?, String?) -> Unit) {
        Log.d("HttpService", "only phone number: " + phoneNumber)
        kotlinx.coroutines.GlobalScope.launch {
            postSmsHistoryDataRequest(phoneNumber, id, this@HttpService, message, date, type,  callback)
        }
    }

    /**
     * The key and the address are read one after the other on the IO dispatcher before the GET is
     * built; the result is the JSONObject or null that GetCallerCallback resumes with.
     */
    suspend fun getCaller(phoneNumber: String?): JSONObject? {
        val apiKey = withContext(Dispatchers.IO) { callerApiKey }.toString()
        val address = withContext(Dispatchers.IO) { callerAddress }.toString()

        // Here an empty address is not swapped for the "err" host as it is in checkAddress and
        // getLastOrderDetail.
        val url = "https://$address.quanovex.pl/api/v1/caller"
        Log.d("HttpService", "Api and adress: $address")
        Log.d("HttpService", "Caller: $phoneNumber")

        // The number is percent-encoded, so a leading "+" is kept; a null phoneNumber is sent as
        // "phone=null".
        val requestUrl = "$url?phone=${Uri.encode(phoneNumber)}"

        val request = Request.Builder()
            .url(requestUrl)
            .addHeader("apiKey", apiKey)
            .addHeader("Content-Type", "application/json")
            .get()
            .build()

        // Suspends until GetCallerCallback resumes the continuation; if the callback never resumes
        // it, getCaller never returns.
        return suspendCancellableCoroutine { continuation ->
            Log.d("HttpService", "Start calll request")
            Log.d("HttpService", "Request for caller info 123")

            // enqueue returns at once and OkHttp runs the callback on its own threads.
            client.newCall(request).enqueue(GetCallerCallback(continuation))
        }
    }


    /**
     * Same flow as getCaller against the order endpoint, with the number in a phone_number query
     * parameter and the result coming from OrderInfoOnlyCallback.
     */
    suspend fun getOrderInfoOnly(phoneNumber: String?): TalkData.OrderDetails? {
        val apiKey = withContext(Dispatchers.IO) { loadOrderInfoApiKey() }.toString()
        val address = withContext(Dispatchers.IO) { loadOrderInfoAddress() }.toString()

        val url = "https://$address.quanovex.pl/api/v1/ordercall?phone_number=${Uri.encode(phoneNumber)}"

        val request = Request.Builder()
            .url(url)
            .addHeader("apiKey", apiKey)
            .addHeader("Content-Type", "application/json")
            .get()
            .build()

        return suspendCancellableCoroutine { continuation ->
            Log.d("HttpService", "Start calll request")
            Log.d("HttpService", "Request for caller info 123")

            client.newCall(request).enqueue(OrderInfoOnlyCallback(continuation, Ref.ObjectRef()))
        }
    }

    /**
     * This and getOrdersDataNoUpdate both return at once; they differ only in which helper
     * receives this instance.
     */
    fun getOrdersData(phoneNumber: String) {
        Log.d("TalkActivity", " JESTEM W GET ORDERS")
        kotlinx.coroutines.GlobalScope.launch {
            fetchOrdersData(this@HttpService, phoneNumber)
        }
    }
    fun getOrdersDataNoUpdate(phoneNumber: String) {
        Log.d("TalkActivity", " JESTEM W GET ORDERS NO UPDATE")
        kotlinx.coroutines.GlobalScope.launch {
            ordersDataNoUpdate(this@HttpService, phoneNumber)
        }
    }


    /**
     * An empty address is mapped to the "err" host rather than ".quanovex.pl".
     */
    fun checkAddress(address: String, callback: (Boolean, String) -> Unit) {
        val url =
            if (address == "") "https://err.quanovex.pl/api/v1/check" else "https://$address." +
                    "quanovex.pl/api/v1/check"


        val request = Request.Builder()
            .url(url)
            .addHeader("Content-Type", "application/json")
            .get()
            .build()

        client.newCall(request).enqueue(CheckAddressCallback(this , callback))
    }

    /**
     * A placeholder whose first field is "none" is returned as soon as the stored key is empty,
     * before the address or number are read or any request is made.
     */
    suspend fun getLastOrderDetail(phoneNumber: String?): TalkData.OrderDetails {
        val empty = TalkData.OrderDetails("none","","","")

        val apiKey = withContext(Dispatchers.IO) { lastOrderDetailApiKey() }.toString()
        if (apiKey.isEmpty()) return empty
        val address = withContext(Dispatchers.IO) { lastOrderDetailAddress }.toString()
        val myNumber = withContext(Dispatchers.IO) { lastOrderDetailMyNumber() }.toString()

        // With an empty address the "err" host is used and the phone_number query is left off;
        // otherwise the percent-encoded number is appended.
        val url =
            if (address == "") "https://err.quanovex.pl/api/v1/ordercall" else
                "https://$address.quanovex.pl/api/v1/ordercall?phone_number=${Uri.encode(phoneNumber)}"

        val json = JSONObject().apply {
            put("phone_number", phoneNumber)
            put("app_phone_number", myNumber.removePrefix("+48"))
        }
        val requestBody = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        val request = Request.Builder()
            .url(url)
            .addHeader("apiKey", apiKey)
            .addHeader("Content-Type", "application/json")
            .get()
            .build()

        // fetchLastOrderDetails runs on the IO dispatcher and its result is returned as is.
        return withContext(Dispatchers.IO) { fetchLastOrderDetails(request) }
    }




    /**
     * Returns at once; the upload runs in a GlobalScope coroutine and only the callback reports
     * back.
     */
    fun postImageMessage(phoneNumber: String, imageUri: Uri, caption: String, date: String, callback: (JSONObject?, String?) -> Unit) {

        kotlinx.coroutines.GlobalScope.launch {
            postImageMessageCoroutine(imageUri, phoneNumber, caption, date,  callback)
        }
    }

    fun getMessages(phoneNumber: String, callback: (JSONObject?, String?) -> Unit) {

        kotlinx.coroutines.GlobalScope.launch {
            fetchMessages(phoneNumber, callback)
        }
    }
}
