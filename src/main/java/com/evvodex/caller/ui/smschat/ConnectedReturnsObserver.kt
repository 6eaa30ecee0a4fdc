/*
 * Fills the return section of SmsChatActivity from each observed return and hides the section when
 * the id is "none".
 */
package com.evvodex.caller.ui.smschat

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.evvodex.caller.talk.TalkData

class ConnectedReturnsObserver (private val activity: SmsChatActivity)  : Observer<TalkData.ConnectedReturns> {
    override fun onChanged(connectedReturns: TalkData.ConnectedReturns) {
        // Views are shown and texts written unconditionally first. The later "none" check is what
        // hides them, so within one call the hidden state wins and the written texts stay behind
        // it.
        activity.ref_title.visibility = View.VISIBLE
        activity.ref_info.visibility = View.VISIBLE
        activity.ref_id.text = "#" + connectedReturns?.id

        activity.ref_date.text = connectedReturns?.date?.split(" ")?.get(0)
        activity.ref_status.text = connectedReturns?.status

        if(connectedReturns?.id == "none") {
            activity.ref_title.visibility = View.GONE
            activity.ref_info.visibility = View.GONE
        }
        Log.d("TalkActivity", "connectedReturns $connectedReturns")
    }
}
