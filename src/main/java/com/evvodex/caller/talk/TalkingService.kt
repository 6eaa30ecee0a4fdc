/*
 * Runs as a foreground service for the length of a call, counting elapsed seconds and showing an
 * ongoing-call notification. Intents with action START or STOP drive it. start raises the shared
 * isServiceRunning flag, begins a one-second timer that pushes the count to CallDataProvider and
 * promotes the service with the notification. stop lowers the flag, publishes zero and stops the
 * service. On API 31 and later the notification uses the platform call style with a hang-up
 * button, while earlier versions get a compat notification with an End Call action; taps and
 * hang-up are sent as broadcasts to CallActionReceiver.
 */
package com.evvodex.caller.talk

import android.app.Notification
import android.app.PendingIntent
import android.app.Person
import android.app.Service
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.evvodex.caller.CallDataProvider
import com.evvodex.caller.R
import com.evvodex.caller.call.CallActionReceiver

class TalkingService : Service() {
    /**
     * Seconds counted by the timer; the count starts at zero with each new service instance.
     */
    var currentTime: Long = 0
    private var timer: CountDownTimer? = null
    private var NOTIFICATION_CHANNEL = "ongoing_call"
    private var ONGOING_NOTIFICATION_ID = 2
    /**
     * The two request codes keep the tap and disconnect PendingIntents apart, and each code is
     * also written as its intent's action string.
     */
    private var DISCONNECT_INTENT_ID = 104
    private var CONTENT_INTENT_ID = 105

    enum class Actions {
        START,
        STOP
    }

    companion object {
        /**
         * A process-wide flag that any component can read to tell whether a call is being timed;
         * it lives only in memory, so it resets with the process.
         */
        var isServiceRunning = false
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            // Actions are matched by enum name, so the sender must set the action to "START" or
            // "STOP"; any other action, or a null intent, is ignored.
            when (it.action) {
                Actions.START.toString() -> start()
                Actions.STOP.toString() -> stop()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun start() {
        isServiceRunning = true
        startTimer()
        startForeground(ONGOING_NOTIFICATION_ID, createOngoingCallNotification())
    }

    private fun stop() {
        isServiceRunning = false
        Log.d("TalkingService", "Stopping")
        // Publishing zero lets anything reading CallDataProvider clear the shown duration once the
        // call ends.
        CallDataProvider.updateTime(0)
        if (timer != null) timer!!.cancel()
        stopSelf()
    }

    private fun startTimer() {
        // A second start replaces the running count instead of adding to it.
        timer?.cancel()

        // A countdown from Long.MAX_VALUE at 1000 ms intervals practically never finishes, so it
        // works as an open-ended one-second ticker: after 65 ticks currentTime is 65 and that
        // value is published.
        timer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                currentTime++
                CallDataProvider.updateTime(currentTime)
            }

            // The timer never reaches its end in practice, so nothing is done here.
            override fun onFinish() {
                return
            }
        }
        (timer as CountDownTimer).start()
    }

    private fun createOngoingCallNotification(): Notification {
        val notificationManager = NotificationManagerCompat.from(this)
        // The channel is created before every build. Creating a channel whose id already exists
        // keeps the existing one, so repeated starts don't duplicate it.
        createOngoingNotificationChannel(notificationManager)

        val intentContent = Intent(applicationContext, CallActionReceiver::class.java)
        intentContent.action = CONTENT_INTENT_ID.toString()
        // FLAG_IMMUTABLE is required for PendingIntents from API 31 on. FLAG_UPDATE_CURRENT makes
        // a later call with the same request code update the existing intent instead of creating a
        // second one.
        val contentIntent = PendingIntent.getBroadcast(
            applicationContext,
            CONTENT_INTENT_ID,
            intentContent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val intentDisconnect = Intent(applicationContext, CallActionReceiver::class.java)
        intentDisconnect.action = DISCONNECT_INTENT_ID.toString()
        val disconnectCallIntent = PendingIntent.getBroadcast(
            applicationContext,
            DISCONNECT_INTENT_ID,
            intentDisconnect,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )


        val ongoingNotification: Notification


        // Notification.CallStyle exists only from API 31 (S), so older versions take the compat
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Create the caller object
            val caller = Person.Builder()
                .setIcon(Icon.createWithResource(applicationContext, R.drawable.phone_retrieve))
                .setName(CallDataProvider.callerNumber)
                .setImportant(true)
                .build()

            // Use the caller object to create the CallStyle notification
            val notificationStyle = Notification.CallStyle.forOngoingCall(
                caller,
                disconnectCallIntent
            )

            ongoingNotification = Notification.Builder(
                this,
                NOTIFICATION_CHANNEL
            )
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentTitle("Ongoing call")
                .setContentText("W trakcie rozmowy")
                .setContentIntent(contentIntent)
                .setStyle(notificationStyle)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .build()
        } else {
                ongoingNotification = createOldTypeNotification(
                    disconnectCallIntent,
                    contentIntent,
                    NOTIFICATION_CHANNEL,
                    CallDataProvider.callerNumber ?: ""
                )
        }

        return ongoingNotification
    }

    private fun createOngoingNotificationChannel(notificationManager: NotificationManagerCompat) {
        val notificationChannel = NotificationChannelCompat.Builder(
            NOTIFICATION_CHANNEL,
            NotificationManagerCompat.IMPORTANCE_DEFAULT
        )
            .setName("Ongoing calls")
            .setDescription("Ongoing audio calll notifications")
            .build()
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * The content intent arrives here as fullScreenIntent, so on older versions the same tap
     * broadcast also serves as the full-screen intent. The disconnect intent backs the single End
     * Call action.
     */
    private fun createOldTypeNotification(
        declineCallIntent: PendingIntent,
        fullScreenIntent: PendingIntent,
        notificationChannel: String,
        phoneNumber: String
    ): Notification {
        Log.d("CallService","Creating Old type Notification during calll usage")
        val rejectAction = NotificationCompat.Action.Builder(
            IconCompat.createWithResource(applicationContext,R.drawable.phone_delete),
            "End Call",
            declineCallIntent
        ).build()

        // Create the notification with the pending intents
        val notification = NotificationCompat.Builder(this, notificationChannel)
            .setSmallIcon(R.drawable.phone_retrieve)
            .setContentTitle("Ongoing call")
            .setContentText(phoneNumber)
            .setOngoing(true)
            .addAction(rejectAction)
            .setFullScreenIntent(fullScreenIntent, true)
            .build()

        return notification
    }
}
