/*
 * Applies an incoming visibility to acceptCallBtn; null hides it as GONE.
 */
package com.evvodex.caller.talk

import android.view.View

internal class TalkAcceptCallObserver(private val activity: TalkActivity) :
    (Int?) -> Unit {
    override fun invoke(visibility: Int?) {
        activity.acceptCallBtn.visibility = visibility ?: View.GONE
    }
}
