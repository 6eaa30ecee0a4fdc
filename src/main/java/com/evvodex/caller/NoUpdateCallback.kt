/*
 * Turns the outcome of an order lookup call into view model updates. Transport failures and
 * non-success HTTP codes each produce one user-facing message, sent to updateData with null data
 * and a false flag. A successful body is parsed into TalkData records for the order, the first
 * discussion, the first two task titles, the caller, the first return and the first complaint.
 * Each record goes into its Ref.ObjectRef holder, and the holders' values are then sent together.
 * A null viewModel turns every update into a no-op.
 */
package com.evvodex.caller

import android.util.Log

import com.evvodex.caller.talk.TalkData

import java.io.IOException

import kotlin.io.use
import kotlin.jvm.internal.Ref

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

/**
 * The holders are supplied by the constructing code, which may keep references to them. Only the
 * success path in onResponse writes to them, each with parsed data or a placeholder, while the
 * failure and error paths leave them unchanged.
 */
class NoUpdateCallback(
    private val service: HttpService,
    private val orderDetails: Ref.ObjectRef<TalkData.OrderDetails>,
    private val conDiscussions: Ref.ObjectRef<TalkData.ConnectedDicussions>,
    private val conTasks: Ref.ObjectRef<TalkData.Tasks>,
    private val caller: Ref.ObjectRef<TalkData.Caller>,
    private val conReturns: Ref.ObjectRef<TalkData.ConnectedReturns>,
    private val conComplaints: Ref.ObjectRef<TalkData.ConnectedComplaints> ) : Callback {

    /**
     * A transport failure is reported as one of two messages: lost connectivity when
     * isInternetAvailable returns false, otherwise a wrong account address. In both cases every
     * data argument is null and the flag is false.
     */
    override fun onFailure(call: Call, e: IOException) {
        Log.d("HttpService", "Error getting orders no update request")
        if(!service.isInternetAvailable(service.context)) {
            service.viewModel?.updateData(
                null, null, null, null, null, null, null, false,
                "Sprawdź swoje połączenie z internetem"
            )

        } else {
            service.viewModel?.updateData(
                null, null, null, null, null, null, null, false,
                "Niepoprawny adres quanovex - zmień w ustawieniach konta"
            );
        }
        e.printStackTrace()

    }
    override fun onResponse(call: Call, response: Response) {
        Log.d("HttpService", " onResponse: "+ response)

        // Only 401 and 404 get their own messages. Any other non-success code gets the generic
        // server error. Each of these paths closes the response without reading the body.
        if (!response.isSuccessful) {
            response.close()
            // Handle the error response from the server
            Log.d("HttpService", " error from server "+ response.code + response.message)
            if (!response.isSuccessful) {
                val responseCode = response.code
                // Code 401 points the user at the API key, and 404 reports no orders for the
                // number. Any other code, such as 500, falls through to the generic server
                // message.
                if (responseCode == 401) {
                    Log.d("HttpService", "Unauthorized access: " + responseCode)
                    service.viewModel?.updateData(null, null, null, null, null, null, null, false,  "Nieupoważniona próba dostępu - sprawdż swój klucz API")
                    return
                }
                if (responseCode == 404) {
                    Log.d("HttpService", "Contact not found: " + responseCode)
                    service.viewModel?.updateData(null, null, null, null, null, null, null, false,  "Nie znaleziono zamówień dla tego numeru w bazie Quanovex")
                    return
                }
            }
            service.viewModel?.updateData(null, null, null, null, null, null, null, false,  "Błąd serwera, przepraszamy za utrudnienia")
            return
        }
        // Handle successful response
        response.use {
            val responseBody = response.body?.string()
            // A null body is only logged. updateData is not called, so the view model keeps
            // whatever it last received.
            if (responseBody != null) {
                try {
                    //// parsing JSON
                    val jsonObject = JSONObject(responseBody)
                    // Handle the response data
                    val allReturns = jsonObject.optJSONArray("returns");
                    val allComplaints = jsonObject.optJSONArray("complaints");
                    val connectedTasks= jsonObject.optJSONArray("tasks");
                    jsonObject.optJSONArray("tickets");
                    val connectedDiscussions = jsonObject.optJSONArray("discuses");

                    Log.d("HttpService", "TASKS: "+ connectedTasks  + " json: "+ jsonObject)
                    // First and second task, or placeholders when missing
                    var task1Json = JSONObject("{\"title\":\"none\"}")
                    if(connectedTasks != null && connectedTasks.length() > 0) {
                         task1Json = connectedTasks.get(0) as JSONObject
                    }
                    var task2Json = JSONObject("{\"title\":\"none\"}")
                    if(connectedTasks != null && connectedTasks.length() > 1) {
                         task2Json = connectedTasks.get(1) as JSONObject
                    }

                    //getting order - should be seen only if there is connected order
                    val order = jsonObject.optJSONObject("order")
                    val shipment = order?.optJSONObject("shipment")
                    val isBlacklisted =  jsonObject.optBoolean("blacklisted")
                    Log.d("HttpService", "isBlacklisted "+ isBlacklisted)
                    var orderData: TalkData.OrderDetails
                    if(order != null) {
                        val id = order.optString("id")
                        val date = order.optString("date")
                        val orderStatus = order.optString("order_status")
                        val shipmentStatus = shipment?.optString("status") ?: ""
                        orderData = TalkData.OrderDetails(id,date,  orderStatus,  shipmentStatus)}
                    else {
                        // Without an order object the id is the sentinel "none", matching the
                        // placeholders used for the other sections.
                        orderData = TalkData.OrderDetails("none","",  "", "")}
                    orderDetails.element = orderData
                    var discussionsData: TalkData.ConnectedDicussions
                // discussions
                    if(connectedDiscussions!= null && connectedDiscussions.length() > 0) {
                        // Only the first discussion is used. getString throws JSONException when
                        // id, status or date is missing, so a partial entry sends the whole
                        // response to the catch.
                        val dis1Json = jsonObject.optJSONArray("discuses").get(0) as JSONObject
                      val id = dis1Json.getString("id") ?: ""
                       val status = dis1Json.getString("status") ?: ""
                       val date = dis1Json.getString("date") ?: ""
                       discussionsData = TalkData.ConnectedDicussions(id, date, status);
                    } else {  discussionsData =  TalkData.ConnectedDicussions("none","","");}

                    conDiscussions.element = discussionsData
                    // Get task title from the JSON object
                   val task1 = task1Json.getString("title")
                   val task2 = task2Json.getString("title")
                    conTasks.element =  TalkData.Tasks(task1, task2);

                    // caller object
                    var caller : TalkData.Caller
                    // optString returns an empty string for missing keys, so the placeholder
                    // caller is built only when both name and surname are absent or empty. A name
                    // alone, such as "Jan", gives Caller("Jan", "").
                    if(jsonObject.optString("name") == "" &&  jsonObject.optString("surname") == "") {
                        caller = TalkData.Caller("Brak Informacji",""); } else {
                     val name = jsonObject.optString("name") ?: ""
                     val surname = jsonObject.optString("surname") ?: "" // get string from JSON
                     caller =  TalkData.Caller(name,surname); }

                    // this.caller names the holder field, which the local variable caller shadows.
                    this.caller.element = caller;

                    //returns object
                    var returnsData : TalkData.ConnectedReturns

                    if(allReturns!= null && allReturns.length() > 0) {
                        // As with discussions, only the first return is read and each of its three
                        // fields is required.
                        val return1Json = jsonObject.optJSONArray("returns").get(0) as JSONObject
                        val id =  return1Json.getString("id") ?: ""
                        val date =  return1Json.getString("date")?: ""
                        val status =  return1Json.getString("status")?: ""
                        returnsData =TalkData.ConnectedReturns(id, date, status);
                         }else { returnsData = TalkData.ConnectedReturns("none","","");}

                     conReturns.element = returnsData;

                    //complaints object
                    var complaintsData :TalkData.ConnectedComplaints

                    if( allComplaints!= null && allComplaints.length() > 0) {
                        val complaints1 =  jsonObject.optJSONArray("complaints").get(0) as JSONObject
                        val id = complaints1.getString("id")
                        val date = complaints1.getString("date")
                        val status = complaints1.getString("status")
                        complaintsData =  TalkData.ConnectedComplaints(id, date, status);
                    } else {  complaintsData =  TalkData.ConnectedComplaints("none","","");}

                    conComplaints.element = complaintsData;
                    // Push the parsed data to the view model
                    service.viewModel?.updateData(this.caller.element, this.orderDetails.element, this.conDiscussions.element,  this.conTasks.element,  this.conReturns.element,this.conComplaints.element, isBlacklisted, true)
                    Log.d("HttpService", " ZMIANAA Calling: "+this.caller.element)
                } catch (e: Exception) {
                    Log.d("HttpService", "Error parsing orders response", e)
                    service.viewModel?.updateData(null, null, null, null, null, null, null, false,  "Błąd serwera, przepraszamy za utrudnienia")
                }
            } else {
                Log.d("HttpService", "Response body is null")
            }
        }
    }
}
