/*
 * Keeps the call screen's state as LiveData: button visibilities and labels for the talking,
 * outgoing and ringing phases, plus caller, order and related-record data looked up by phone
 * number. initializeHttpService must run first, because the HttpService is built with this
 * ViewModel and every lookup goes through it. Until then getData and getDataNoData do nothing and
 * getLastOrder returns null. updateData takes the looked-up results and posts only the pieces that
 * were supplied. All writes use postValue, so they can come from any thread, and only the latest
 * value posted before the main thread dispatches is delivered.
 */
package com.evvodex.caller.talk

import android.content.Context
import android.util.Log
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evvodex.caller.HttpService

class TalkViewModel : ViewModel() {

    var orderDetails = MutableLiveData<TalkData.OrderDetails>()
    var connectedTasks = MutableLiveData<TalkData.Tasks>()
    var connectedDisc = MutableLiveData<TalkData.ConnectedDicussions>()
    var connectedReturns = MutableLiveData<TalkData.ConnectedReturns>()
    var connectedComplaints = MutableLiveData<TalkData.ConnectedComplaints>()
    /**
     * Set only on successful updates, from the isBlacklisted flag passed to updateData.
     */
    var blackList = MutableLiveData<Boolean>()
    var error = MutableLiveData<String>()
    var phoneNumber = MutableLiveData<String>()
    var time = MutableLiveData<String>()
    var callText = MutableLiveData<String>()
    var durationText = MutableLiveData<String>()
    var callerName = MutableLiveData<String>()
    /**
     * These five hold View visibility constants (VISIBLE or GONE), and each configuration method
     * below sets all five, so no button from an earlier phase stays shown.
     */
    var endCallBtnVisibility =  MutableLiveData<Int>()
    var rejectSmsBtnVisibility =  MutableLiveData<Int>()
    var stopCallingBtnVisibility =  MutableLiveData<Int>()
    var acceptCallBtnVisibility =  MutableLiveData<Int>()
    var acceptFrameVisibility = MutableLiveData<Int>()
    /**
     * Set only by getRingingConfiguration, apart from blackList, so the ringing layout can reflect
     * blacklisting before any looked-up data arrives.
     */
    var blackListedSchema = MutableLiveData<Boolean>()

    fun changeNumber(newNumber: String){
        phoneNumber.postValue(newNumber)
    }

    private var httpService: HttpService? = null

    fun initializeHttpService(context: Context) {
        httpService = HttpService(context, this)
    }

    fun getTalkConfiguration(){
        Log.d("TalkViewModel", "Talk Configuration")
        endCallBtnVisibility.postValue(View.VISIBLE)
        rejectSmsBtnVisibility.postValue(View.GONE)
        stopCallingBtnVisibility.postValue(View.GONE)
        acceptCallBtnVisibility.postValue(View.GONE)
        acceptFrameVisibility.postValue(View.GONE)
        callText.postValue("Zakończ połączenie")
        // The duration label starts at zero here, and this method never advances it.
        durationText.postValue("Trwa: 0"+" - Połączenie z:")

    }
    fun getCallingConfiguration(){
        endCallBtnVisibility.postValue(View.GONE)
        rejectSmsBtnVisibility.postValue(View.GONE)
        stopCallingBtnVisibility.postValue(View.VISIBLE)
        acceptCallBtnVisibility.postValue(View.GONE)
        acceptFrameVisibility.postValue(View.GONE)
        callText.postValue("Przerwij dzwonienie")
        durationText.postValue("Połączenie z:")
    }
    fun getRingingConfiguration(isBlacklisted: Boolean){
        Log.d("TalkViewModel", "Ringing Configuration")
        blackListedSchema.postValue(isBlacklisted)
        endCallBtnVisibility.postValue(View.GONE)
        rejectSmsBtnVisibility.postValue(View.VISIBLE)
        stopCallingBtnVisibility.postValue(View.GONE)
        acceptCallBtnVisibility.postValue(View.VISIBLE)
        acceptFrameVisibility.postValue(View.VISIBLE)
        callText.postValue("")
        durationText.postValue("Połączenie z:")
    }


    /**
     * getData and getDataNoData differ only in which HttpService method receives the number;
     * neither returns anything to the caller.
     */
    fun getData(phoneNumber: String){
        httpService?.getOrdersData(phoneNumber)
        Log.d("HttpService", "po wywolaniu httpService: ${phoneNumber}")
    }

    fun getDataNoData(phoneNumber: String){
        httpService?.getOrdersDataNoUpdate(phoneNumber)
        Log.d("HttpService", "po wywolaniu httpService getDataNoUpdate: ${phoneNumber}")
    }
    /**
     * Unlike the two methods above, this one suspends and returns the order directly instead of
     * posting it.
     */
    suspend fun getLastOrder(phoneNumber: String): TalkData.OrderDetails?{
        val data = httpService?.getLastOrderDetail(phoneNumber)
        Log.d("HttpService", "po wywolaniu httpService: ${phoneNumber}")
        return data
    }

    /**
     * Each argument left null is skipped, so a partial result keeps the earlier value of that
     * field. isBlacklisted defaults to false and is posted on every successful call, even when the
     * caller did not supply it.
     */
    fun updateData(caller: TalkData.Caller? = null,
                   orderDetail : TalkData.OrderDetails? = null,
                   connectedDiscussions : TalkData.ConnectedDicussions? = null,
                   connectedTask : TalkData.Tasks? = null,
                   returnsData : TalkData.ConnectedReturns? = null,
                   complaintsData : TalkData.ConnectedComplaints? = null,
                   isBlacklisted: Boolean? = false,
                   isOk: Boolean,
                   errorMsg : String? = null){
        Log.d("HttpService", "updateData - TalkViewModel")
        Log.d("HttpService", "updateData - orderDetails $orderDetails")

        if(isOk){
            if (orderDetail != null) {
                orderDetails.postValue(orderDetail!!)
            }
            if (caller != null) {
                callerName.postValue("${caller.name} ${caller.surname}")
            }
            if (connectedDiscussions != null) {
                connectedDisc.postValue(connectedDiscussions!!)
            }
            if (connectedTask != null) {
                connectedTasks.postValue(connectedTask!!)
            }
            if(returnsData != null){
                connectedReturns.postValue(returnsData!!)
            }
            if(complaintsData != null){
                connectedComplaints.postValue(complaintsData!!)
            }
            blackList.postValue(isBlacklisted)
        }
        else{
            // The failure branch expects a non-null errorMsg, since a null one makes the cast
            // throw. Only the error is posted, plus the placeholder name when no caller came with
            // it, so earlier data stays on screen.
            error.postValue(errorMsg as String)
            if(caller == null){
                callerName.postValue("Nieznany")
            }
        }
    }
}
