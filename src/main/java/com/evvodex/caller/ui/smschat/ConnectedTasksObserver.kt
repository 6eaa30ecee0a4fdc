/*
 * Shows connected tasks in SmsChatActivity as up to two titled rows. A usable main title reveals
 * the section, the container and the first row, and a usable subtitle reveals the second row. A
 * final check hides all four views. A title counts as usable only when it is not null, not empty
 * and not "none".
 */
package com.evvodex.caller.ui.smschat

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.evvodex.caller.talk.TalkData

class ConnectedTasksObserver (private val activity: SmsChatActivity) : Observer<TalkData.Tasks> {
    override fun onChanged(connectedTasks: TalkData.Tasks) {
        Log.d("TalkActivity", "connectedTasks $connectedTasks")

        if (connectedTasks?.mainTitle != "none" && !connectedTasks?.mainTitle.isNullOrEmpty()) {
            activity.exe.visibility = View.VISIBLE
            activity.con_tasks_container.visibility = View.VISIBLE
            activity.exe1.visibility = View.VISIBLE
            activity.title_exe1.text = connectedTasks?.mainTitle

        }
        if (connectedTasks?.subTitle != "none" && !connectedTasks?.subTitle.isNullOrEmpty()) {
            // Only the second row is made visible here; exe and the container are shown only by
            // the main-title branch.
            activity.exe2.visibility = View.VISIBLE
            activity.title_exe2.text = connectedTasks?.subTitle
        }
        // The task section is hidden only when neither title is available
        if(connectedTasks?.subTitle != "none" && !connectedTasks?.subTitle.isNullOrEmpty()){
        } else if (connectedTasks?.mainTitle == "none"){
            activity.exe.visibility = View.GONE
            activity.exe1.visibility = View.GONE
            activity.exe2.visibility = View.GONE
            activity.con_tasks_container.visibility = View.GONE
        }
    }
}
