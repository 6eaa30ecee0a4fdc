/*
 * Logs each incoming visibility and applies it to stopCallingBtn, which falls back to GONE when
 * the value is null.
 */
package com.evvodex.caller.talk

import android.util.Log
import android.view.View

internal class TalkStopCallingObserver(private val activity: TalkActivity) :
    (Int?) -> Unit {
    override fun invoke(visibility: Int?) {
        Log.d("TalkActivity", "Set stopCallingBtnVisibility - $visibility")
        activity.stopCallingBtn.visibility = visibility ?: View.GONE
    }
}
