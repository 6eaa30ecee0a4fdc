/*
 * Logs a fixed debug line on every Boolean change, ignoring the value.
 */
package com.evvodex.caller.ui.smschat

import android.util.Log
import androidx.lifecycle.Observer

object BlackListedSchemaObserver : Observer<Boolean> {
    override fun onChanged(schema: Boolean) {
        Log.d("TalkViewModel", "blackListedSchema")
    }
}
