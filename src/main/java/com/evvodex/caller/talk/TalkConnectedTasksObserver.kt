/*
 * Reveals task rows from a TalkData.Tasks value, treating the text "none" as no task. A main title
 * shows exe and exe1 with its text, and a sub title shows exe2 with its own text.
 */
package com.evvodex.caller.talk

import android.util.Log
import android.view.View

internal class TalkConnectedTasksObserver(private val activity: TalkActivity) :
    (TalkData.Tasks) -> Unit {
    override fun invoke(connectedTasks: TalkData.Tasks) {
        Log.d("TalkActivity", "connectedTasks $connectedTasks")
        if (connectedTasks.mainTitle != "none") {
            Log.d("TalkActivity","mainTitle is not null ${connectedTasks.mainTitle}")

            activity.exe.visibility = View.VISIBLE
            activity.exe1.visibility = View.VISIBLE
            activity.title_exe1.text = connectedTasks.mainTitle
        }
        // Checked independently of the main title, so a sub title alone still shows exe2.
        if (connectedTasks.subTitle != "none") {

            activity.exe2.visibility = View.VISIBLE
            activity.title_exe2.text = connectedTasks.subTitle
        }
    }
}
