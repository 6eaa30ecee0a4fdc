/*
 * Shows the phone number without a leading "tel:" prefix; a null number throws.
 */
package com.evvodex.caller.talk

internal class TalkPhoneNumberObserver(private val activity: TalkActivity) :
    (String?) -> Unit {
    override fun invoke(phoneNum: String?) {
        activity.phoneNumber.text = phoneNum!!.removePrefix("tel:")
    }
}
