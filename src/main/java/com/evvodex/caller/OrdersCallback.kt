/*
 * Handles the OkHttp reply to an orders request. On success it parses the JSON body into order,
 * discussion, task, caller, return and complaint records. Each record is written into its Ref
 * holder, which the code that built this callback shares. All of them are then pushed to the view
 * model with a success flag. On a transport error, an unsuccessful status or a parsing exception
 * it instead calls updateData with seven nulls, false and a Polish message for the user.
 */
package com.evvodex.caller

import android.util.Log
import com.evvodex.caller.talk.TalkData
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * The Ref holders are left unchanged on transport errors, unsuccessful statuses and a null body.
 * An exception part way through parsing keeps the values of holders already written before the
 * throw.
 */
class OrdersCallback(
    private val httpService: HttpService,
    private val orderDetails: Ref.ObjectRef<TalkData.OrderDetails>,
    private val conDiscussions: Ref.ObjectRef<TalkData.ConnectedDicussions>,
    private val conTasks: Ref.ObjectRef<TalkData.Tasks>,
    private val caller: Ref.ObjectRef<TalkData.Caller>,
    private val conReturns: Ref.ObjectRef<TalkData.ConnectedReturns>,
    private val conComplaints: Ref.ObjectRef<TalkData.ConnectedComplaints>
) : Callback {

    /**
     * OkHttp calls this when the request could not complete. If isInternetAvailable reports no
     * connection, the user is told to check the network. Otherwise the failure is blamed on the
     * configured server address.
     */
    override fun onFailure(call: Call, e: IOException) {
        Log.d("HttpService", "Error getting orders request")

        if(!httpService.isInternetAvailable(httpService.context)){
            httpService.viewModel?.updateData(null,null,null,null,null,null,null, false, "Sprawdź swoje połączenie z internetem" )
        } else {
            httpService.viewModel?.updateData(null,null,null,null,null,null,null, false, "Niepoprawny adres quanovex - zmień w ustawieniach konta" )
        }


        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        Log.d("HttpService", " onResponse: $response")

        // Every non-success code clears all fields and sends false. The response is closed before
        // the body is read.
        if (!response.isSuccessful) {
            response.close()
            Log.d("HttpService", " error from server: ${response.code}${response.message}")

            // 401 and 404 get their own messages, while 500 and every other unsuccessful code
            // share the generic server error text.
            when (response.code) {
                401 -> {
                    Log.d("HttpService", "Unauthorized access: ${response.code}")
                    httpService.viewModel?.updateData(null,null,null,null,null,null,null, false, "Nieupoważniona próba dostępu - sprawdź swój klucz API" )
                }
                404 -> {
                    Log.d("HttpService", "Contact not found: ${response.code}")
                    httpService.viewModel?.updateData( null,null,null,null, null,null,null, false, "Nie znaleziono zamówień dla tego numeru w bazie Quanovex" )
                }
                500 -> {
                    Log.d("HttpService", "Server error: ${response.code}")
                    httpService.viewModel?.updateData(null,null,null,null,null,null,null, false, "Błąd serwera, przepraszamy za utrudnienia" )
                }
                else -> {
                    httpService.viewModel?.updateData(null,null,null,null,null,null,null, false, "Błąd serwera, przepraszamy za utrudnienia" )
                }
            }

            return
        }

        // use closes the response when the block ends, even if parsing throws.
        response.use {
            val responseBodyString = response.body?.string()

            if (responseBodyString != null) {

                try {
                    val jsonObject = JSONObject(responseBodyString)
                    val discussionsArray = jsonObject.optJSONArray("discuses")
                    jsonObject.optJSONArray("tickets")
                    val complaintsArray = jsonObject.optJSONArray("complaints")
                    val returnsArray = jsonObject.optJSONArray("returns")
                    val tasksArray = jsonObject.optJSONArray("tasks")
                    Log.d("HttpService", "TASKS: ${tasksArray} json: ${jsonObject}")

                    // Missing tasks fall back to a placeholder object titled none, so Tasks always
                    // receives two titles. For example, an array with one task gives that task's
                    // title plus none, and an absent or empty array gives none twice.
                    var tasksOne = JSONObject("""{"title":"none"}""")
                    if (tasksArray != null && tasksArray.length() > 0) {
                         tasksOne = tasksArray.get(0) as  JSONObject
                    }
                    var tasksTwo = JSONObject("""{"title":"none"}""")
                    if (tasksArray != null && tasksArray.length() > 1) {
                        tasksTwo = tasksArray.get(1) as JSONObject
                    }

                    // shipment is null when the order object is absent, and it is also null when
                    // the order has no shipment; either way shipStatus becomes an empty string.
                    val orderObj = jsonObject.optJSONObject("order")
                    val shipment = orderObj?.optJSONObject("shipment")

                    // optBoolean gives false when the blacklisted key is missing or not a boolean.
                    val isBlacklisted = jsonObject.optBoolean("blacklisted")
                    Log.d("HttpService", "isBlacklisted ${isBlacklisted}")

                    // optString gives an empty string for keys missing from the order. When there
                    // is no order object at all, the id is set to none.
                    val orData = if (orderObj != null) {
                        val orId = orderObj.optString("id")
                        val orDate = orderObj.optString("date")
                        val orStatus= orderObj.optString("order_status")
                        val shipStatus = shipment?.optString("status") ?: ""
                        TalkData.OrderDetails( orId, orDate, orStatus, shipStatus)
                    } else {
                        TalkData.OrderDetails( "none","", "", "")
                    }

                    orderDetails.element = orData

                    // Only the first discussion is used. getString throws JSONException when id,
                    // status or date is missing, and a non-object element fails the cast; both
                    // cases end in the catch below.
                    val discussionsData = if (discussionsArray!=null && discussionsArray.length() > 0) {
                        val discussionObj =  jsonObject.optJSONArray("discuses").get(0) as JSONObject
                        val dicID =  discussionObj.getString("id") ?: ""
                        val dicStatus  =  discussionObj.getString("status") ?: ""
                        val discussionDate =  discussionObj.getString("date") ?: ""
                          TalkData.ConnectedDicussions(dicID, discussionDate, dicStatus)
                    } else {
                        TalkData.ConnectedDicussions( "none","", "")
                    }
                    conDiscussions.element = discussionsData

                    // getString throws if a real task object lacks a title, which sends the whole
                    // response to the catch.
                    val tasksData = TalkData.Tasks( tasksOne.getString("title"), tasksTwo.getString("title"))
                    conTasks.element = tasksData

                    // When name and surname are both empty or missing, the placeholder Brak
                    // Informacji is shown with an empty surname. If only one of them is present,
                    // the other stays empty.
                    val callerData = if (jsonObject.optString("name") == "" && jsonObject.optString("surname") == "") {
                        TalkData.Caller("Brak Informacji","")
                    } else {
                        TalkData.Caller(
                          jsonObject.optString("name") ?: "",
                          jsonObject.optString("surname") ?: "")
                    }
                    caller.element = callerData

                    // As with discussions, only the first return is read, and a missing id, date
                    // or status throws into the catch.
                    val returnsData = if (returnsArray!=null && returnsArray.length() > 0) {
                        val jsObj =  jsonObject.optJSONArray("returns").get(0) as JSONObject
                        val retId =  jsObj.getString("id")
                        val retDate =  jsObj.getString("date")
                        val retStatus = jsObj.getString("status")
                        TalkData.ConnectedReturns(retId, retDate, retStatus )
                    } else {
                        TalkData.ConnectedReturns( "none","", "")
                    }
                    conReturns.element = returnsData

                    // Same first-element rule for complaints: a missing field or a non-object
                    // element throws into the catch.
                    val complaintsData = if (complaintsArray !=null && complaintsArray.length() > 0) {
                        val jsObj =  jsonObject.optJSONArray("complaints").get(0) as JSONObject
                        val compId =  jsObj.getString("id")
                        val compDate =  jsObj.getString("date")
                        val compStatus = jsObj.getString("status")
                        TalkData.ConnectedComplaints(compId, compDate, compStatus )
                    } else {
                        TalkData.ConnectedComplaints( "none","", "")
                    }
                    conComplaints.element = complaintsData


                    // The values are read back from the Ref holders that were just written. The
                    // eighth argument true marks success, and no message argument is passed here.
                    httpService.viewModel?.updateData(caller.element,
                        orderDetails.element,
                        conDiscussions.element,
                        conTasks.element,
                        conReturns.element,
                        conComplaints.element,
                        isBlacklisted,
                        true
                    )


                    Log.d("HttpService", " ZMIANAA Calling: ${caller.element}" )

                } catch (err: Exception) {
                    Log.d("HttpService", "Error parsing orders response", err)
                    httpService.viewModel?.updateData(null,null,null,null,null,null,null, false, "Błąd serwera, przepraszamy za utrudnienia" )
                }
            } else {
                // A null body is only logged, so the view model receives no update for this
                // request.
                Log.d("HttpService", "Response body is null" )
            }
        }
    }
}
