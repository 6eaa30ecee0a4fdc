/*
 * Shows the given code; null becomes the text "null" through toString.
 */
package com.evvodex.caller.talk

internal class TalkGivenCodeObserver(private val activity: TalkActivity) :
    (String?) -> Unit {
    override fun invoke(num: String?) {
        activity.givenCode.text = num.toString()
    }
}
