/*
 * Handles the broadcasts that call notification actions send, keyed by the action strings "101" to
 * "105". Answering and hanging up go through CallManager and cancel notification 1 or 2. The other
 * actions only start TalkActivity in ringing or talk mode, passing on the isBlacklisted extra.
 */
package com.evvodex.caller.call

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.evvodex.caller.talk.TalkActivity

class CallActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context makes this cast of null to a non-null NotificationManager throw.
        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // False when the extra is missing and null when the intent is null; it is forwarded
        // unchanged.
        val isBlacklisted = intent?.getBooleanExtra("isBlacklisted", false)

        // The call is accepted before the talk screen opens; FLAG_ACTIVITY_NEW_TASK is needed
        // because the start comes from the application context, not an activity.
        if (intent?.action == "101") {
            Log.d("CallActionReceiver", "Answer to callll")
            notificationManager.cancel(1)
            CallManager.acceptCall()
            val activIntent = Intent(context, TalkActivity::class.java)
            activIntent.putExtra("type", "talk")
            activIntent.putExtra("isBlacklisted", isBlacklisted)
            Log.d("CallTests", "Start talking activity")
            activIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.applicationContext?.startActivity(activIntent)

        }

        // Only opens the ringing screen with the number from the intent; the call and the
        // notifications are left alone.
        if (intent?.action == "102") {
            Log.d("CallActionReceiver", "Answer to notification 102")
            val activIntent = Intent(context, TalkActivity::class.java)
            activIntent.putExtra("type", "ringing")
            activIntent.putExtra("number", intent.getStringExtra("number"))
            activIntent.putExtra("isBlacklisted", isBlacklisted)
            activIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.applicationContext?.startActivity(activIntent)
        }

        // Actions "103" and "104" run the same steps.
        if (intent?.action == "103") {
            Log.d("CallActionReceiver", "Call declined")
            CallManager.disconnectCall()
            notificationManager.cancel(2)
        }

        if (intent?.action == "104") {
            Log.d("CallActionReceiver", "Disconnect callll")
            CallManager.disconnectCall()
            notificationManager.cancel(2)
        }

        if (intent?.action == "105") {
            Log.d("CallActionReceiver", "Answer to notification 105")
            val activIntent = Intent(context, TalkActivity::class.java)
            activIntent.putExtra("type", "talk")
            activIntent.putExtra("isBlacklisted", isBlacklisted)
            // SINGLE_TOP reuses a TalkActivity already on top of the task instead of stacking a
            // new one.
            activIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context?.applicationContext?.startActivity(activIntent)
        }
    }
}
