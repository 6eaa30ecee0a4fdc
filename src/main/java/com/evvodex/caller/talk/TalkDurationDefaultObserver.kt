/*
 * Sets the duration label, falling back to a fixed starting text when null.
 */
package com.evvodex.caller.talk

internal class TalkDurationDefaultObserver(private val activity: TalkActivity) :
    (String?) -> Unit {
    override fun invoke(text: String?) {
        activity.duration.text = text ?: "Trwa: 0 - Połączenie z:"
    }
}
