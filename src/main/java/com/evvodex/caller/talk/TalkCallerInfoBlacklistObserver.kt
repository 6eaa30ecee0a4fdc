/*
 * When the incoming flag is true, gives callerInfo the activity's background drawable; false
 * changes nothing, and null throws.
 */
package com.evvodex.caller.talk

import android.util.Log

internal class TalkCallerInfoBlacklistObserver(private val activity: TalkActivity) :
    (Boolean?) -> Unit {
    override fun invoke(schema: Boolean?) {
        Log.d("TalkViewModel", "blackListedSchema")
        if (schema!!) {
            activity.callerInfo.background = activity.background
        }
    }
}
