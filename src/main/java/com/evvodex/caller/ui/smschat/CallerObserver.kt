/*
 * Sets the chat toolbar title to the observed caller name. If the name is exactly "Nieznany", the
 * activity's phone number is shown instead.
 */
package com.evvodex.caller.ui.smschat

import android.util.Log
import androidx.lifecycle.Observer

class CallerObserver (private val activity: SmsChatActivity)  : Observer<String>{
    override fun onChanged(t: String) {
        Log.d("SmsChatActivity", "Caller: $t")
        if(t == "Nieznany"){
            activity.toolbar_title.text = activity.phone_number

        } else {
            activity.toolbar_title.text = t
        }
    }

}
