/*
 * Fills the discussion section of SmsChatActivity from each observed discussion. When the id is
 * anything but "none", it reveals the block and its title and writes the id, status and date. A
 * debug line is logged before and after.
 */
package com.evvodex.caller.ui.smschat

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.evvodex.caller.talk.TalkData

class ConnectedDiscussionsObserver(private val activity: SmsChatActivity) : Observer<TalkData.ConnectedDicussions> {
    override fun onChanged(discussions: TalkData.ConnectedDicussions) {
        Log.d("TalkActivity", "Connected Discussions: $discussions")
        // The id "none" leaves the section as it was; these views are never hidden here.
        if(discussions?.id != "none"){
            activity.disc.visibility = View.VISIBLE
            activity.disc_title.visibility = View.VISIBLE
            // The id gets a "#" prefix, so id "12" shows as "#12".
            activity.disc_title.text = "#" + discussions.id
            activity.d_status.text = discussions.status
            activity.d_date.text = discussions.date.split(" ").get(0)
        }
        Log.d("TalkActivity", "Discussions ${discussions?.id}")
    }
}
