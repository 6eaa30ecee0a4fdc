/*
 * Sends an MMS whose content is read from contentUri through the platform SmsManager and logs how
 * the send ended. A broadcast PendingIntent with a fixed action is handed to
 * sendMultimediaMessage, and a receiver registered for that same action just before the send picks
 * up the platform's result code. locationUrl only appears in a log line.
 */
package com.evvodex.caller.sms

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.telephony.SmsManager
import android.util.Log

object MMSHandler {

    //MMS
    fun sendMMS(context: Context, contentUri: Uri, locationUrl: String?, configOverrides: Bundle?) {
        val smsManager: SmsManager = SmsManager.getDefault()
        val SENT = "com.evvodex.caller.MMS_SENT"
        Log.d("MMSHandler", "Start sending MMS $contentUri")
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent for
        // this action.
        val sentIntent = PendingIntent.getBroadcast(context, 0, Intent(SENT), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        Log.d("MMSHandler", "Intent created $locationUrl")
        // Logs the result of the send broadcast
        val mmsSentReceiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, arg1: Intent?) {
                // One result per send, so the receiver goes once it has it. resultCode is the code
                // the platform set on the SENT broadcast, not an Intent extra.
                context?.unregisterReceiver(this)
                // Every branch only logs, and the two named failure codes each get their own
                // message.
                when (resultCode) {
                    Activity.RESULT_OK -> Log.d("MMSHandler", "MMS sent successfully")
                    SmsManager.MMS_ERROR_HTTP_FAILURE -> Log.d("MMSHandler", "MMS error MMS_ERROR_HTTP_FAILURE : $resultCode" )
                    SmsManager.MMS_ERROR_IO_ERROR -> Log.d("MMSHandler", "MMS error MMS_ERROR_IO_ERROR : $resultCode" )
                    else -> Log.d(
                        "MMSHandler",
                        "MMS sending error: $resultCode"
                    )
                }
            }
        }
        // The receiver is registered before the send so the result broadcast cannot arrive with no
        // listener.
        context.registerReceiver(mmsSentReceiver, IntentFilter(SENT))
        Log.d("MMSHandler", "Sending MMS message" )
        smsManager.sendMultimediaMessage(
            context,
            contentUri,
            null,
            configOverrides,
            sentIntent
        )
    }


}
