/*
 * Logs the caller name and puts it into the callerName label, passing null through unchanged.
 */
package com.evvodex.caller.talk

import android.util.Log

internal class TalkCallerNameObserver(private val activity: TalkActivity) :
    (String?) -> Unit {
    override fun invoke(caller: String?) {
        Log.d("TalkActivity", "callerName $caller")
        activity.callerName.text = caller
    }
}
