/*
 * Shows each observed error message in the no_connection view and hides the toolbar order info.
 * Nothing here hides the message again.
 */
package com.evvodex.caller.ui.smschat

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer

class SmsChatErrorObserver(private val activity: SmsChatActivity) : Observer<String>{
    override fun onChanged(t: String) {
        Log.d("TalkActivity", "Error")
        activity.no_connection.visibility = View.VISIBLE
        activity.no_connection.setText(t)
        activity.toolbar_info.visibility = View.GONE
    }

}
