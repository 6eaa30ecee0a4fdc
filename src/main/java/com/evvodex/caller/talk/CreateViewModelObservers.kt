package com.evvodex.caller.talk

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

fun TalkActivity.createViewModelObservers() {
    // lifecycleScope runs this on the main thread, which LiveData.observe requires; every observer
    // is bound to this activity and is removed when it is destroyed.
    lifecycleScope.launch {
        dashboardViewModel.number.observe(this@createViewModelObservers, numberObserver(this@createViewModelObservers))
        talkViewModel.error.observe(this@createViewModelObservers, errorObserver(this@createViewModelObservers))
        talkViewModel.orderDetails.observe(this@createViewModelObservers, orderDetailsObserver(this@createViewModelObservers))
        talkViewModel.callerName.observe(this@createViewModelObservers, callerNameObserver(this@createViewModelObservers))
        talkViewModel.connectedTasks.observe(this@createViewModelObservers, connectedTasksObserver(this@createViewModelObservers))
        talkViewModel.connectedDisc.observe(this@createViewModelObservers, Observer { discussions ->
            if(discussions.id != "none"){
                disc.visibility = View.VISIBLE
                disc_title.visibility = View.VISIBLE
                disc_title.text = "#${discussions.id}"
                disc_status.text = discussions.status
                // Only the text before the first space is kept, so "X Y" shows "X"; split always
                // yields at least one element, so index 0 never throws.
                val dDate = discussions.date.split(" ")
                d_date.text = "${dDate[0]}"
            }
            Log.d("TalkActivity", "Discussions ${discussions.id}")
        })
        talkViewModel.connectedReturns.observe(this@createViewModelObservers, Observer { connectedReturns ->
            if(connectedReturns.id != "none"){
                ref_title.visibility = View.VISIBLE
                ref_id.text = "#${connectedReturns.id}"
                ref_date.text = connectedReturns.date.split(" ")[0]
                ref_status.text = connectedReturns.status
            }
            Log.d("TalkActivity", "connectedReturns $connectedReturns")

        })
        talkViewModel.connectedComplaints.observe(this@createViewModelObservers, Observer { connectedComplaints ->
            if(connectedComplaints.id != "none"){
                c_title.visibility = View.VISIBLE
                c_id.text = "${connectedComplaints.id}"
                c_date.text = connectedComplaints.date.split(" ")[0]
                c_status.text = connectedComplaints.status
            }
        })
        talkViewModel.blackList.observe(this@createViewModelObservers, Observer { blacklist ->
            Log.d("TalkActivity", "blacklist observation: $blacklist")
            // Comparing with true treats a null value as not blacklisted; the background is set
            // here but never reset.
            if(blacklist == true){
                callerInfo.background = background
            }
        })
        talkViewModel.blackListedSchema.observe(this@createViewModelObservers, blackListedSchemaObserver(this@createViewModelObservers))
        talkViewModel.phoneNumber.observe(this@createViewModelObservers, phoneNumberObserver(this@createViewModelObservers))
        talkViewModel.time.observe(this@createViewModelObservers, timeObserver(this@createViewModelObservers))
        talkViewModel.endCallBtnVisibility.observe(this@createViewModelObservers, endCallBtnVisibilityObserver(this@createViewModelObservers))
        talkViewModel.rejectSmsBtnVisibility.observe(this@createViewModelObservers, rejectSmsBtnVisibilityObserver(this@createViewModelObservers))
        talkViewModel.stopCallingBtnVisibility.observe(this@createViewModelObservers, stopCallingBtnVisibilityObserver(this@createViewModelObservers))
        talkViewModel.acceptCallBtnVisibility.observe(this@createViewModelObservers, acceptCallBtnVisibilityObserver(this@createViewModelObservers))
        talkViewModel.acceptFrameVisibility.observe(this@createViewModelObservers, acceptFrameVisibilityObserver(this@createViewModelObservers))
        talkViewModel.callText.observe(this@createViewModelObservers, callTextObserver(this@createViewModelObservers))
        talkViewModel.durationText.observe(this@createViewModelObservers, durationTextObserver(this@createViewModelObservers))
    }
}
