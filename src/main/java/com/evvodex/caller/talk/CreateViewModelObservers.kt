/*
 * Binds the talk screen's views to its view models by registering one LiveData observer per field,
 * with the activity as lifecycle owner so every observer stops when the activity is destroyed.
 * Most fields are handed to dedicated observer classes that receive the activity. The discussion,
 * return, complaint and blacklist fields are handled inline, filling and revealing their cards.
 * Each call adds fresh observers, so run it once per activity instance, or every change is handled
 * more than once.
 */
package com.evvodex.caller.talk

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

fun TalkActivity.viewModelObserversBlock() {
    // lifecycleScope dispatches on the main thread, which LiveData.observe requires.
    lifecycleScope.launch {
        dashboardViewModel.number.observe(this@viewModelObserversBlock, Observer(TalkGivenCodeObserver(this@viewModelObserversBlock)))
        talkViewModel.error.observe(this@viewModelObserversBlock, Observer(TalkNoConnectionObserver(this@viewModelObserversBlock)))
        talkViewModel.orderDetails.observe(this@viewModelObserversBlock, Observer(TalkOrderDetailsObserver(this@viewModelObserversBlock)))
        talkViewModel.callerName.observe(this@viewModelObserversBlock, Observer(TalkCallerNameObserver(this@viewModelObserversBlock)))
        talkViewModel.connectedTasks.observe(this@viewModelObserversBlock, Observer(TalkConnectedTasksObserver(this@viewModelObserversBlock)))
        talkViewModel.connectedDisc.observe(this@viewModelObserversBlock, Observer { discussions ->
            if(discussions.id != "none"){
                disc.visibility = View.VISIBLE
                disc_title.visibility = View.VISIBLE
                disc_title.text = "#${discussions.id}"
                disc_status.text = discussions.status
                // Only the text before the first space is shown, so "a b" becomes "a". split
                // always yields at least one element, so index 0 exists even when there is no
                // space, and an empty date gives empty text.
                val dDate = discussions.date.split(" ")
                d_date.text = "${dDate[0]}"
            }
            Log.d("TalkActivity", "Discussions ${discussions.id}")
        })
        talkViewModel.connectedReturns.observe(this@viewModelObserversBlock, Observer { connectedReturns ->
            if(connectedReturns.id != "none"){
                ref_title.visibility = View.VISIBLE
                ref_id.text = "#${connectedReturns.id}"
                ref_date.text = connectedReturns.date.split(" ")[0]
                ref_status.text = connectedReturns.status
            }
            Log.d("TalkActivity", "connectedReturns $connectedReturns")

        })
        talkViewModel.connectedComplaints.observe(this@viewModelObserversBlock, Observer { connectedComplaints ->
            if(connectedComplaints.id != "none"){
                c_title.visibility = View.VISIBLE
                c_id.text = "${connectedComplaints.id}"
                c_date.text = connectedComplaints.date.split(" ")[0]
                c_status.text = connectedComplaints.status
            }
        })
        talkViewModel.blackList.observe(this@viewModelObserversBlock, Observer { blacklist ->
            Log.d("TalkActivity", "blacklist observation: $blacklist")
            // Comparing with true treats a null value like false. Neither case restores the
            // previous background, so the blacklist background stays once applied.
            if(blacklist == true){
                callerInfo.background = background
            }
        })
        talkViewModel.blackListedSchema.observe(this@viewModelObserversBlock, Observer(TalkCallerInfoBlacklistObserver(this@viewModelObserversBlock)))
        talkViewModel.phoneNumber.observe(this@viewModelObserversBlock, Observer(TalkPhoneNumberObserver(this@viewModelObserversBlock)))
        talkViewModel.time.observe(this@viewModelObserversBlock, Observer(TalkDurationObserver(this@viewModelObserversBlock)))
        talkViewModel.endCallBtnVisibility.observe(this@viewModelObserversBlock, Observer(TalkFunctionalButtonsObserver(this@viewModelObserversBlock)))
        talkViewModel.rejectSmsBtnVisibility.observe(this@viewModelObserversBlock, Observer(TalkRejectSmsObserver(this@viewModelObserversBlock)))
        talkViewModel.stopCallingBtnVisibility.observe(this@viewModelObserversBlock, Observer(TalkStopCallingObserver(this@viewModelObserversBlock)))
        talkViewModel.acceptCallBtnVisibility.observe(this@viewModelObserversBlock, Observer(TalkAcceptCallObserver(this@viewModelObserversBlock)))
        talkViewModel.acceptFrameVisibility.observe(this@viewModelObserversBlock, Observer(TalkAcceptFrameObserver(this@viewModelObserversBlock)))
        talkViewModel.callText.observe(this@viewModelObserversBlock, Observer(TalkCallTextObserver(this@viewModelObserversBlock)))
        talkViewModel.durationText.observe(this@viewModelObserversBlock, Observer(TalkDurationDefaultObserver(this@viewModelObserversBlock)))
    }
}
