/*
 * Puts the incoming time text into the duration label, null included.
 */
package com.evvodex.caller.talk

internal class TalkDurationObserver(private val activity: TalkActivity) :
    (String?) -> Unit {
    override fun invoke(time: String?) {
        activity.duration.text = time
    }
}
