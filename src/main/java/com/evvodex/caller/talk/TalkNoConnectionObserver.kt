/*
 * On a no-connection error, logs it, makes the no_connection label visible and shows the error
 * text in it.
 */
package com.evvodex.caller.talk

import android.util.Log
import android.view.View

internal class TalkNoConnectionObserver(private val activity: TalkActivity) :
    (String?) -> Unit {
    override fun invoke(error: String?) {
        Log.d("TalkActivity", "Error - no connection")

        activity.no_connection.visibility = View.VISIBLE
        activity.no_connection.text = error
    }
}
