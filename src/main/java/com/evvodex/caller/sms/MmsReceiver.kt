/*
 * Logs the MIME type of each incoming WAP push broadcast and does nothing else with it.
 */
package com.evvodex.caller.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class MmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("MmsReceiver", "WAP push received: ${intent?.type}")
    }

}
