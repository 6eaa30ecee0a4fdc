/*
 * Sets the call text label, using a fixed default string when null.
 */
package com.evvodex.caller.talk

internal class TalkCallTextObserver(private val activity: TalkActivity) :
    (String?) -> Unit {
    override fun invoke(text: String?) {
        activity.callText.text = text ?: "Zakończ połączenie"
    }
}
