/*
 * Fills the complaint section of SmsChatActivity from each observed complaint. An id other than
 * "none" reveals the title and writes the id, date and status. The id "none" changes nothing, and
 * nothing here hides the section again.
 */
package com.evvodex.caller.ui.smschat

import android.view.View
import androidx.lifecycle.Observer
import com.evvodex.caller.talk.TalkData

class ConnectedComplaintsObserver (private val activity: SmsChatActivity) : Observer<TalkData.ConnectedComplaints> {
    override fun onChanged(connectedComplaints: TalkData.ConnectedComplaints) {
        if (connectedComplaints?.id != "none"){
            activity.c_title.visibility = View.VISIBLE
            activity.c_id.text = connectedComplaints?.id.toString()
            // Only the part before the first space is shown, so "A B" becomes "A".
            activity.c_date.text = connectedComplaints?.date?.split(" ")?.get(0)
            activity.c_status.text = connectedComplaints?.status
        }
    }
}
