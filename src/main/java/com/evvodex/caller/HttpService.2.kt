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

class HttpService(
    private val context: Context,
    private val viewModel: TalkViewModel? = null,
    private val historyViewModel: HomeViewModel? = null
) {

    private val client = OkHttpClient()
    /**
     * The application context must be a DialerApplication, or this cast throws when the service is
     * constructed.
     */
    val repository: PersonItemRepository = (context.applicationContext as DialerApplication).personRepository

    /**
     * GlobalScope work is not tied to any screen's lifecycle, so it keeps running after the caller
     * is gone.
     */
    fun sendPhoneId(id: String, apiKey: String, address: String?, number: String, callback: (Boolean, String) -> Unit) {

        kotlinx.coroutines.GlobalScope.launch {
            sendPhoneIdRequest(id, apiKey, address, number, this@HttpService, callback)

        }
    }


    /**
     * True only when the active network has Wi-Fi, cellular or Ethernet transport. Any other
     * transport, or no active network, gives false. The server is not contacted.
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
            postCallHistoryDataRequest(this@HttpService, phoneNumber, duration, date, type)
        }
    }

    fun postSmsHistoryData(phoneNumber: String, message: String, date: String, type: String, id: String = "" , callback: (JSONObject, String) -> Unit) {
        Log.d("HttpService", "only phone number: " + phoneNumber)
        kotlinx.coroutines.GlobalScope.launch {
            postSmsHistoryDataRequest(phoneNumber, id, this@HttpService, message, date, type,  callback)
        }
    }

    suspend fun getCaller(phoneNumber: String?): JSONObject {
        // toString() on a null result gives the text "null", so a missing key or address is sent
        // as "null" rather than failing here.
        val apiKey = withContext(Dispatchers.IO) { getCallerApiKey(this@HttpService) }.toString()
        val address = withContext(Dispatchers.IO) { getCallerAddress(this@HttpService) }.toString()

        val url = "https://$address.shopdesk.example/api/v1/caller"
        Log.d("HttpService", "Api and adress: $address")
        Log.d("HttpService", "Caller: $phoneNumber")

        // The number goes into the query as given; a null phoneNumber is sent as "phone=null".
        val requestUrl = "$url?phone=$phoneNumber"

        val request = Request.Builder()
            .url(requestUrl)
            .addHeader("apiKey", apiKey)
            .addHeader("Content-Type", "application/json")
            .get()
            .build()

        // Suspends until CallerCallback resumes the continuation; if the callback never resumes
        // it, getCaller never returns.
        return suspendCancellableCoroutine { continuation ->
            val client = OkHttpClient()
            Log.d("HttpService", "Start calll request")
            Log.d("HttpService", "Request for caller info 123")

            client.newCall(request).enqueue(CallerCallback(continuation))
        }
    }


    suspend fun getOrderInfoOnly(phoneNumber: String?): TalkData.OrderDetails {
        val apiKey = withContext(Dispatchers.IO) { getOrderInfoApiKey(this@HttpService) }.toString()
        val address = withContext(Dispatchers.IO) { getOrderInfoAddress(this@HttpService) }.toString()

        val url = "https://$address.shopdesk.example/api/v1/ordercall?phone_number=$phoneNumber"

        val request = Request.Builder()
            .url(url)
            .addHeader("apiKey", apiKey)
            .addHeader("Content-Type", "application/json")
            .get()
            .build()

        return suspendCancellableCoroutine { continuation ->
            val client = OkHttpClient()
            Log.d("HttpService", "Start calll request")
            Log.d("HttpService", "Request for caller info 123")

            client.newCall(request).enqueue(OrderInfoCallback(continuation))
        }
    }

    fun getOrdersData(phoneNumber: String) {
        Log.d("TalkActivity", " JESTEM W GET ORDERS")
        kotlinx.coroutines.GlobalScope.launch {
            getOrdersDataRequest(this@HttpService, phoneNumber)
        }
    }
    fun getOrdersDataNoUpdate(phoneNumber: String) {
        Log.d("TalkActivity", " JESTEM W GET ORDERS NO UPDATE")
        kotlinx.coroutines.GlobalScope.launch {
            getOrdersDataNoUpdateRequest(phoneNumber, this@HttpService)
        }
    }


    /**
     * An empty address is mapped to the "err" host rather than ".shopdesk.example".
     */
    fun checkAddress(address: String, callback: (Boolean, String) -> Unit) {
        val url =
            if (address == "") "https://err.shopdesk.example/api/v1/check" else "https://$address." +
                    "shopdesk.example/api/v1/check"


        val request = Request.Builder()
            .url(url)
            .addHeader("Content-Type", "application/json")
            .get()
            .build()

        client.newCall(request).enqueue(CheckAddressCallback(this , callback))
    }

    suspend fun getLastOrderDetail(phoneNumber: String?): TalkData.OrderDetails {
        val empty = TalkData.OrderDetails("none","","","")

        val apiKey = withContext(Dispatchers.IO) { getLastOrderApiKey(this@HttpService) }.toString()
        // Without an API key no request is made and the placeholder marked "none" is returned. A
        // null key has already become "null", so it does not take this branch.
        if (apiKey.isEmpty()) return empty
        val address = withContext(Dispatchers.IO) { getLastOrderAddress(this@HttpService) }.toString()
        val myNumber = withContext(Dispatchers.IO) { getLastOrderMyNumber(this@HttpService) }.toString()

        // An empty address goes to the "err" host, without the phone query, so the URL never
        // starts with a bare dot.
        val url =
            if (address == "") "https://err.shopdesk.example/api/v1/ordercall" else
                "https://$address.shopdesk.example/api/v1/ordercall?phone_number=$phoneNumber"

        val json = JSONObject().apply {
            put("phone_number", phoneNumber)
            // Drops a leading "+48" if present, so "+48600100200" becomes "600100200". Other
            // prefixes are kept.
            put("app_phone_number", myNumber.removePrefix("+48"))
        }
        val requestBody = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        val request = Request.Builder()
            .url(url)
            .addHeader("apiKey", apiKey)
            .addHeader("Content-Type", "application/json")
            .get()
            .build()

        // The request itself runs on the IO dispatcher, so the caller can suspend from the main
        // thread.
        return withContext(Dispatchers.IO) { lastOrderDetailRequest(this@HttpService, request) }
    }




    fun postImageMessage(phoneNumber: String, imageUri: Uri, caption: String, date: String, callback: (JSONObject, String) -> Unit) {

        kotlinx.coroutines.GlobalScope.launch {
            postImageMessageRequest(this@HttpService, imageUri, phoneNumber, caption, date,  callback)
        }
    }

    fun getMessages(phoneNumber: String, callback: (JSONObject, String) -> Unit) {

        kotlinx.coroutines.GlobalScope.launch {
            getMessagesRequest(phoneNumber, this@HttpService, callback)
        }
    }
}
