/*
 * Logs each incoming visibility and applies it to both the accept and decline frames, so they
 * always show or hide together.
 */
package com.evvodex.caller.talk

import android.util.Log
import android.view.View

internal class TalkAcceptFrameObserver(private val activity: TalkActivity) :
    (Int?) -> Unit {
    override fun invoke(visibility: Int?) {
        Log.d("TalkActivity", "Change acceptFrame visibility: $visibility")
        // Null falls back to GONE for both frames.
        activity.acceptFrame.visibility = visibility ?: View.GONE
        activity.declineFrame.visibility = visibility ?: View.GONE
    }
}
