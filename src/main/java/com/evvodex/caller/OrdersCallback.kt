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
 * Parses one orders response into the six Ref holders, then hands them all to the view model. The
 * holders come from the caller, so the caller can read the last parsed values.
 */
class OrdersCallback(
    private val httpService: HttpService,
    private val orByName: Ref.ObjectRef<TalkData.OrderDetails>,
    private val conDiscussionsByName: Ref.ObjectRef<TalkData.ConnectedDicussions>,
    private val conTasksByName: Ref.ObjectRef<TalkData.Tasks>,
    private val callerByName: Ref.ObjectRef<TalkData.Caller>,
    private val conReturnsByName: Ref.ObjectRef<TalkData.ConnectedReturns>,
    private val conComplaintsByName: Ref.ObjectRef<TalkData.ConnectedComplaints>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Log.d("HttpService", "Error getting orders request")

        // Tells a device with no connectivity apart from a request that failed while the network
        // was available. Each case gets its own message.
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

        // Closes the response once the body has been read, on every path inside this block.
        response.use {
            val responseBodyString = response.body?.string()

            if (responseBodyString != null) {

                try {
                    val jaonObw = JSONObject(responseBodyString)
                    val disObc = jaonObw.optJSONArray("discuses")
                    jaonObw.optJSONArray("tickets")
                    val compaincsObc = jaonObw.optJSONArray("complaints")
                    val returnsObj = jaonObw.optJSONArray("returns")
                    val tasksObj = jaonObw.optJSONArray("tasks")
                    Log.d("HttpService", "TASKS: ${tasksObj} jaonObw=bjwct: ${jaonObw}")

                    // Tasks always takes two titles. A missing task falls back to "none": with one
                    // task, the second title is "none".
                    var tasksOne = JSONObject("""{"title":"none"}""")
                    if (tasksObj != null && tasksObj.length() > 0) {
                         tasksOne = tasksObj.get(0) as  JSONObject
                    }
                    var tasksTwo = JSONObject("""{"title":"none"}""")
                    if (tasksObj != null && tasksObj.length() > 1) {
                        tasksTwo = tasksObj.get(1) as JSONObject
                    }

                    val orderObj = jaonObw.optJSONObject("order")
                    val shipment = orderObj?.optJSONObject("shipment")

                    // Is false when the key is absent.
                    val isBlacklisted = jaonObw.optBoolean("blacklisted")
                    Log.d("HttpService", "isBlacklisted ${isBlacklisted}")

                    // A missing order is marked by the id "none" with empty other fields. A
                    // missing shipment leaves only the shipment status empty.
                    val orData = if (orderObj != null) {
                        val orId = orderObj.optString("id")
                        val orDate = orderObj.optString("date")
                        val orStatus= orderObj.optString("order_status")
                        val shipStatus = shipment?.optString("status") ?: ""
                        TalkData.OrderDetails( orId, orDate, orStatus, shipStatus)
                    } else {
                        TalkData.OrderDetails( "none","", "", "")
                    }

                    orByName.element = orData

                    // Only the first discussion is used. An absent or empty array gives the "none"
                    // placeholder. Returns and complaints below follow the same rule.
                    val discussionsData = if (disObc!=null && disObc.length() > 0) {
                        val dicObjc =  jaonObw.optJSONArray("discuses").get(0) as JSONObject
                        val dicID =  dicObjc.getString("id") ?: ""
                        val dicStatus  =  dicObjc.getString("status") ?: ""
                        val discussionDate =  dicObjc.getString("date") ?: ""
                          TalkData.ConnectedDicussions(dicID, discussionDate, dicStatus)
                    } else {
                        TalkData.ConnectedDicussions( "none","", "")
                    }
                    conDiscussionsByName.element = discussionsData

                    val tasksData = TalkData.Tasks( tasksOne.getString("title"), tasksTwo.getString("title"))
                    conTasksByName.element = tasksData

                    // optString returns "" for an absent key, so a caller with neither name nor
                    // surname gets the "Brak Informacji" placeholder.
                    val callerData = if (jaonObw.optString("name") == "" && jaonObw.optString("surname") == "") {
                        TalkData.Caller("Brak Informacji","")
                    } else {
                        TalkData.Caller(
                          jaonObw.optString("name") ?: "",
                          jaonObw.optString("surname") ?: "")
                    }
                    callerByName.element = callerData

                    val returnsData = if (returnsObj!=null && returnsObj.length() > 0) {
                        val jsObj =  jaonObw.optJSONArray("returns").get(0) as JSONObject
                        val retId =  jsObj.getString("id")
                        val retDate =  jsObj.getString("date")
                        val retStatus = jsObj.getString("status")
                        TalkData.ConnectedReturns(retId, retDate, retStatus )
                    } else {
                        TalkData.ConnectedReturns( "none","", "")
                    }
                    conReturnsByName.element = returnsData

                    val complaintssData = if (compaincsObc !=null && compaincsObc.length() > 0) {
                        val jsObj =  jaonObw.optJSONArray("complaints").get(0) as JSONObject
                        val compId =  jsObj.getString("id")
                        val compDate =  jsObj.getString("date")
                        val compStatus = jsObj.getString("status")
                        TalkData.ConnectedComplaints(compId, compDate, compStatus )
                    } else {
                        TalkData.ConnectedComplaints( "none","", "")
                    }
                    conComplaintsByName.element = complaintssData


                    // Every holder is assigned before this point, so the view model gets one
                    // complete set from this response, with true as the success flag.
                    httpService.viewModel?.updateData(callerByName.element,
                        orByName.element,
                        conDiscussionsByName.element,
                        conTasksByName.element,
                        conReturnsByName.element,
                        conComplaintsByName.element,
                        isBlacklisted,
                        true
                    )


                    Log.d("HttpService", " ZMIANAA Calling: ${callerByName.element}" )

                } catch (err: Exception) {
                    Log.d("HttpService", "Error parsing orders response", err)
                    httpService.viewModel?.updateData(null,null,null,null,null,null,null, false, "Błąd serwera, przepraszamy za utrudnienia" )
                }
            } else {
                Log.d("HttpService", "Response body is null" )
            }
        }
    }
}
