/*
 * Fills up to five text views from the history view model's SMS list each time that LiveData
 * emits, while the activity's lifecycle is active. The views are passed in Ref holders, so the
 * observer reads each holder's current element when it runs rather than a view captured at
 * registration.
 */
package com.evvodex.caller.talk

import android.util.Log
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal fun TalkActivity.showSmsList(
    firstSms: Ref.ObjectRef<TextView>,
    secondSms: Ref.ObjectRef<TextView>,
    thirdSms: Ref.ObjectRef<TextView>,
    fourthSms: Ref.ObjectRef<TextView>,
    fifthSms: Ref.ObjectRef<TextView>
) {


    // The first three views always get a text; a missing entry leaves its view empty.
    historyViewModel.smsList.observe(this@showSmsList) { smsList ->
        Log.d("TalkActivity", "SmsList " + smsList.getOrNull(0)?.sms_content)
        firstSms.element.text = smsList.getOrNull(0)?.sms_content
        secondSms.element.text = smsList.getOrNull(1)?.sms_content
        thirdSms.element.text = smsList.getOrNull(2)?.sms_content
        // Only a list of exactly five or exactly four shows the extra views; for any other size,
        // the fourth and fifth views keep their earlier text and visibility.
        if (smsList.size == 5) {
            fourthSms.element.text = smsList[3].sms_content
            fifthSms.element.text = smsList[4].sms_content
            fourthSms.element.visibility = View.VISIBLE
            fifthSms.element.visibility = View.VISIBLE
        }

        if (smsList.size == 4) {
            Log.d("TalkActivity", "SmsList4 " + smsList[3].sms_content)
            fourthSms.element.text = smsList[3].sms_content
            fourthSms.element.visibility = View.VISIBLE
        }

    }

}
