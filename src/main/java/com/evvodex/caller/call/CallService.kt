/*
 * Acts as the telecom in-call service: it reacts when the system adds or removes a call, rings for
 * incoming calls, shows the call screen or an incoming-call notification, and records each
 * finished call. onCallAdded reads the number and direction, registers callCallback and passes the
 * call to CallManager. For incoming calls it first asks HttpService for the caller's blacklist
 * flag on the main thread, then opens TalkActivity when AppStatus reports an activity visible, or
 * posts a notification and a broadcast to CallActionReceiver otherwise. callCallback silences the
 * ringtone on every state change and starts TalkingService once the call is active. onCallRemoved
 * classifies the call from CallDataProvider's elapsed time and callDirection, stops
 * TalkingService, and in a background coroutine stores a HistoryItem and posts the call to the
 * remote endpoint. phoneNumber and callDirection are shared between these callbacks, so
 * onCallRemoved relies on onCallAdded having run first for a non-null call.
 */
package com.evvodex.caller.call

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.telecom.Call
import android.telecom.InCallService
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.evvodex.caller.AppStatus
import com.evvodex.caller.CallDataProvider
import com.evvodex.caller.DialerApplication
import com.evvodex.caller.HttpService
import com.evvodex.caller.R
import com.evvodex.caller.database.HistoryItem
import com.evvodex.caller.database.HistoryItemRepository
import com.evvodex.caller.talk.TalkActivity
import com.evvodex.caller.talk.TalkData
import com.evvodex.caller.talk.TalkingService
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class CallService : InCallService() {
    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so code outside the class can reach the
         * running service, for example for sendDtmfTone, and sees null when none exists; only this
         * class can assign it.
         */
        var instance: CallService? = null
            private set
    }
    /**
     * Taken from DialerApplication in onCreate; onCallRemoved inserts each recorded call through
     * it.
     */
    lateinit var repository: HistoryItemRepository

    /**
     * The last call passed to onCallAdded; sendDtmfTone plays tones on it, and onCallRemoved
     * clears it only when the removed call is this same one.
     */
    private var currentCall: Call? = null
    /**
     * True for outgoing, false otherwise. Delegates.notNull throws IllegalStateException if it is
     * read before onCallAdded first assigns it, and onCallRemoved reads it.
     */
    private var callDirection by Delegates.notNull<Boolean>()
    /**
     * Holds the number after the tel: scheme and the +48 prefix are stripped; the notification
     * builders, the broadcast and activity intents and both HTTP lookups use it.
     */
    private lateinit var phoneNumber: String


    private var ringtone: Ringtone? = null
    /**
     * Channel id used when creating the channel and when building either notification type; the
     * notifications post on this channel only because the ids match.
     */
    private var notification_channel = "incoming_call"

    /**
     * The same id posts the ringing notification in createNotification and cancels it in
     * onCallRemoved.
     */
    private var NOTIFICATION_ID = 1

    /**
     * Each id is both the PendingIntent request code and, as text, the intent action, so the
     * accept, content and decline intents differ and never replace one another.
     */
    private var ACCEPT_INTENT_ID = 101
    private var CONTENT_INTENT_ID = 102
    private var DECLINE_INTENT_ID = 103

    /**
     * Filled from the order info fetched in onCallRemoved, just before the history row is built.
     */
    private lateinit var callerId: String
    private lateinit var callerStatus: String
    private lateinit var callerStatusDate: String




    /**
     * Formatted once in onCreate with the pattern dd-MM-yyyy HH:mm. Every history row and remote
     * post from this service instance uses that value, and below API 26 it stays empty.
     */
    var todayDate: String = ""
    private val debounceThreshold = 1000L // 1 second
    /**
     * Epoch milliseconds of the last removal that got past the debounce check; it is read and
     * written only under the lock on this service.
     */
    private var lastCallRemovedTime: Long = 0L

    override fun onCreate() {
        super.onCreate()
        instance = this

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val now = LocalDateTime.now()
            val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")
            val formattedDateTime = now.format(formatter)
            todayDate = formattedDateTime
        }
        val app = application as DialerApplication
        repository = app.repository


    }

    /**
     * True when either a wired headset or Bluetooth A2DP output is reported on; playRingtone then
     * returns without ringing.
     */
    fun isHeadsetPlugged(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.isWiredHeadsetOn || audioManager.isBluetoothA2dpOn
    }

    // play ringtone while calling / ringing
    private fun playRingtone() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        if (isHeadsetPlugged(this)){
            return
        }

        // Get the default ringtone URI
        val ringtoneUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        // A ringtone already playing is stopped, so its handle is not lost while it sounds.
        ringtone?.stop()
        ringtone = RingtoneManager.getRingtone(this, ringtoneUri)

        //mark it as a ringtone sound:
        ringtone?.audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        //force the audio to the speaker:
        audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = true
        Log.d("CallService", "Start process of setting ringtone 4")
        // Play the ringtone
        ringtone?.play()
    }

    // stop ringtone playing while calling / ringing
    private fun stopRingtone() {
        // Does nothing when no ringtone was ever created, so callCallback can call it on every
        // state change.
        Log.d("CallService", "Stop ringtone")
        ringtone?.stop()
    }

    /**
     * Registered on each added call and unregistered in onCallRemoved. Any state change stops the
     * ringtone, so ringing ends once the call is answered, rejected or disconnected, and
     * CallManager receives the call again so it sees the new state.
     */
    private val callCallback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            Log.d("CallService", "Registered callback of stateChanged. ${call.state}")

            CallManager.updateCall(call)
            stopRingtone()

            // Only STATE_ACTIVE starts TalkingService; the matching STOP is sent from
            // onCallRemoved. A call that becomes active again, for example after being held, sends
            // START again.
            if(call.state == Call.STATE_ACTIVE){
                Log.d("CallService","CallActive - start Talking service - calll active")
                Intent(applicationContext,TalkingService::class.java).also {
                    it.action = TalkingService.Actions.START.toString()

                    startService(it)

                }
            }
            Log.d("CallService", "TEST_CALLS${calls}")

        }
    }

    override fun onCallAdded(call: Call?) {
        super.onCallAdded(call)
        currentCall = call
        Log.d("CallService", "1. Registered callback of calll added.")

        if(call!= null){
            // A missing handle becomes an empty string. For example, tel:%2B48123456789 decodes to
            // +48123456789 and ends up as 123456789.
            phoneNumber = call.details.handle?.toString() ?: ""
            // Decode the phone number
            phoneNumber = Uri.decode(phoneNumber.removePrefix("tel:"))
            phoneNumber = phoneNumber.removePrefix("+48")

            CallDataProvider.updateCallerNumber(phoneNumber)
            Log.d("HttpService", "CallServic number: " + phoneNumber)

            // treated as incoming unless detected otherwise
            var direction: Int = Call.Details.DIRECTION_INCOMING
            // getCallDirection exists from API 29. On older versions the direction is inferred
            // from the state at the moment the call is added: ringing counts as incoming, dialing
            // or connecting as outgoing, and any other state stays incoming.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                direction = call.details.callDirection
            }
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                var state = call.state
                Log.d("CallService", "StateL ${state}")
                when (state) {
                    Call.STATE_RINGING-> {
                        direction = Call.Details.DIRECTION_INCOMING
                        // The incoming branch below calls playRingtone again, which restarts the
                        // ringtone.
                        playRingtone()
                    }
                    Call.STATE_DIALING, Call.STATE_CONNECTING-> direction = Call.Details.DIRECTION_OUTGOING
                    else -> {
                        // state is something else
                    }
                }
            }

            // Maps the telecom direction onto callDirection, which drives both the history flags
            // and the status text. An unknown direction counts as incoming.
            if (direction != Call.Details.DIRECTION_OUTGOING)
            {
                callDirection = false
            }
            if (direction == Call.Details.DIRECTION_OUTGOING){
                callDirection = true
            }
            Log.d("CallService", "Call direction - ${direction}")

            //registering callback of state changed:
            call.registerCallback(callCallback)

            // Outgoing calls open TalkActivity in calling mode right away. FLAG_ACTIVITY_NEW_TASK
            // is required because a service has no task to start an activity into.
            if (direction == Call.Details.DIRECTION_OUTGOING) {
                Log.d("CallService", "callDirection Outgoing")

                Intent(this, TalkActivity::class.java).also {
                    it.putExtra("type", "calling")
                    it.putExtra("number", phoneNumber)
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(it)
                }
            }

            // Update call manager
            CallManager.updateCall(call)

            Log.d("CallService", "2: ${AppStatus.isActivityVisible}")
            if (direction == Call.Details.DIRECTION_INCOMING) {
                Log.d("CallService", "callDirection Incoming")

                playRingtone()
                // Stays false when the lookup throws or returns no caller, so such a call is
                // treated as not blacklisted.
                var isBlacklist = false

                // The lookup runs on GlobalScope; the screen and notification below wait for it on
                // the main thread, so they carry its blacklist flag.
                GlobalScope.launch(Dispatchers.Main) {

                    try {
                        // Fetch caller information
                        var callerInfo = HttpService(applicationContext).getCaller(phoneNumber)
                        // orderInfo is only logged here; onCallRemoved fetches it again for the
                        // history row.
                        var orderInfo = HttpService(applicationContext).getOrderInfoOnly(phoneNumber)
                        Log.d("CallService", "Order info: ${orderInfo}")
                        // optBoolean gives false when the key is missing or is not a boolean.
                        isBlacklist = callerInfo?.optBoolean("blacklisted", false) ?: false
                        Log.d("CallService", "Blacklisted: ${isBlacklist}")
                    } catch (e: Exception) {
                        Log.e("HttpService: ", "Error fetching caller info", e)
                    }
                    // A call that ended while the lookup ran gets neither a screen nor a notification.
                    if (call.state == Call.STATE_DISCONNECTED) return@launch

                    // With no activity visible, the user is reached through the notification, and
                    // the content broadcast is also sent at once so the receiver gets the ringing
                    // call's number and flag.
                    if (!AppStatus.isActivityVisible) {
                        Log.d("CallService", "Creating Notification while ringing")
                        createNotification()

                        // let the receiver handle the ringing call
                        val intentContent = Intent(applicationContext, CallActionReceiver::class.java).apply {
                            action = CONTENT_INTENT_ID.toString()
                            putExtra("isBlacklisted", isBlacklist)
                            putExtra("number", phoneNumber)
                        }
                        // Uses the same request code and action as the content intent in
                        // createNotification, so FLAG_UPDATE_CURRENT replaces that PendingIntent's
                        // extras, and the notification's full-screen intent then also carries the
                        // number and the blacklist flag.
                        val contentIntent =PendingIntent.getBroadcast(applicationContext, CONTENT_INTENT_ID, intentContent,PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        contentIntent.send()
                    }

                    // With an activity visible, the ringing screen opens directly instead,
                    // carrying the number and the blacklist flag.
                    if (AppStatus.isActivityVisible) {
                        Intent(this@CallService, TalkActivity::class.java).also {
                            it.putExtra("type", "ringing")
                            it.putExtra("number", phoneNumber)
                            it.putExtra("isBlacklisted", isBlacklist)
                            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(it)
                        }
                    }
                }
            }

        }

    }


    override fun onCallRemoved(call: Call?) {
        super.onCallRemoved(call)

        var callTime = ""
        var stat = ""
        var doAnswer = false

        // Only the tracked call is cleared; removing a different call leaves currentCall in place.
        if (currentCall == call) {
            currentCall = null
        }

        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.cancel(NOTIFICATION_ID)

        // Elapsed time, treated as seconds because it is passed to formatSecondsToHHMMSS. Null
        // leaves stat and callTime empty and doAnswer false. Zero marks an unconnected outgoing or
        // missed incoming call. Any other value counts as answered.
        var duration = CallDataProvider.currentTime

        duration?.let { callTimeValue ->
            if (callTimeValue.toInt() == 0) {

                if (callDirection){
                    stat = "nie połączono"
                } else {
                    stat = "nieodebrane"
                }
                callTime = ""
            } else {
                doAnswer = true

                if(callDirection){
                    stat = "wychodzące"
                } else {
                    stat = "przychodzące"
                }

                callTime = formatSecondsToHHMMSS(callTimeValue)
            }
        }


        // unregister callback when the call is removed
        call?.unregisterCallback(callCallback)
        CallManager.updateCall(null)

        // Runs on the default background dispatcher. The STOP request for TalkingService is sent
        // before the debounce check, so every removal stops the service, while only the first
        // removal within a second is recorded.
        GlobalScope.launch {
            try {
                Log.d("CallService", "phone number when removing: ${phoneNumber}")

                // stop the talking service
                 Intent(applicationContext,TalkingService::class.java).also {
                    it.action = TalkingService.Actions.STOP.toString()

                    startService(it)

                }

                // Get the current time
                val currentTime = System.currentTimeMillis()
                // Two removals in a row run this coroutine twice at once, so the check and the
                // update share one lock; otherwise both could pass and the call be stored twice.
                synchronized(this@CallService) {
                    // Check if at least debounceThreshold has passed since the last call
                    if (currentTime - lastCallRemovedTime < debounceThreshold) {
                        Log.d("CallService", "onCallRemoved called too soon, ignoring.")
                        return@launch
                    }
                    // Update the last call removal time
                    lastCallRemovedTime = currentTime
                }

                var orderInfo: TalkData.OrderDetails? = HttpService(applicationContext).getOrderInfoOnly(phoneNumber)
                var callerInfo: JSONObject? = HttpService(applicationContext).getCaller(phoneNumber)
                Log.d("CallService", "Order info: ${orderInfo} and caller info: ${callerInfo}")


                // A call without order info stores a fixed placeholder id and an empty status and
                // date.
                callerId = orderInfo?.id ?: "Brak"
                callerStatus = orderInfo?.status ?: ""
                callerStatusDate = orderInfo?.date ?: ""

                // JSONObject.opt gives null for an absent key, so a caller without a name or
                // surname is stored with an empty one.
                var fname: String = (callerInfo?.opt("name") ?: "").toString()
                var sname: String = (callerInfo?.opt("surname") ?: "").toString()

                // add call into local database
                Log.d("CallService", "Registered callback of calll removed adding lastCallRemoved. $todayDate ")
                val newHistoryItem = HistoryItem().apply {
                    phone_number = phoneNumber.removePrefix("tel:")
                    call_time = callTime
                    do_call = callDirection
                    do_answer= doAnswer
                    call_date = todayDate
                    status = callerStatus
                    statusId = callerId
                    statusDate = callerStatusDate
                    name = fname
                    surname = sname
                }
                Log.d("CallService", "Registered callback of calll removed adding. $callTime ")

                repository.insertHistoryItem(newHistoryItem)

            } catch (e: Exception) {
                Log.e("HttpService: ", "Error fetching caller info", e)
                return@launch // Exit the coroutine if this fails
            }
            // add call data to api endpoint - remote database
            try {
                // The remote record carries the stat text computed above, which the local row does
                // not store. A failure here is only logged, and the local row stays.
                HttpService(applicationContext).postCallHistoryData(phoneNumber.removePrefix("tel:"),callTime,todayDate,stat)
            } catch (e: Exception) {
                Log.e("CallService", "Error adding calll to remote database - probably connection problem")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing instance lets outside code see that no service is running.
        instance = null
    }

    // Maps keypad digit indices to DTMF characters
    private val digitToCharMap = mapOf(
        0 to '0', 1 to '1', 2 to '2', 3 to '3',
        4 to '4', 5 to '5', 6 to '6', 7 to '7',
        8 to '8', 9 to '9', 10 to '*', 11 to '#'
    )


    // Function to send DTMF tones
    fun sendDtmfTone(digit: Int) {
        // Without a tracked call, the tone request is only logged.
        if (currentCall == null) {
            Log.d("CallService", "No active calll to send DTMF tone.")
        }
        else {
            Log.d("CallService", "Trying to send ${digit}.")
            val charDigit = digitToCharMap[digit]
            if (charDigit != null) {
                currentCall?.playDtmfTone(charDigit)
                Log.d("CallService", "DTMF tone sent: $digit")
                // The tone sounds for 150 ms. Thread.sleep blocks the calling thread for that
                // time, and then the tone is stopped.
                Thread.sleep(150)
                currentCall?.stopDtmfTone()

            } else {
                Log.d("CallService", "Error with digit, DTMF tone not send")
            }
        }
    }


    /**
     * Builds accept, decline and content broadcasts to CallActionReceiver, then posts one
     * incoming-call notification under NOTIFICATION_ID: the NotificationCompat version, replaced
     * by a CallStyle version whenever createNewTypeNotification returns one.
     */
    private fun createNotification (){
        Log.d("CallService", "createNotificationChannel")
        val notificationManager = NotificationManagerCompat.from(this)

        // The channel must exist before notify on API 26 and later. Creating it again with the
        // same id keeps the settings the user has already changed.
        createNotificationChannel(notificationManager)

        val intentAccept = Intent(applicationContext, CallActionReceiver::class.java).apply {
            action = ACCEPT_INTENT_ID.toString()
        }
        val intentContent = Intent(applicationContext, CallActionReceiver::class.java).apply {
            action = CONTENT_INTENT_ID.toString()
        }
        val intentDecline = Intent(applicationContext, CallActionReceiver::class.java).apply {
            action = DECLINE_INTENT_ID.toString()
        }

        val acceptCallIntent= PendingIntent.getBroadcast(applicationContext, ACCEPT_INTENT_ID, intentAccept, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val contentIntent= PendingIntent.getBroadcast(applicationContext, CONTENT_INTENT_ID, intentContent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val declineCallIntent= PendingIntent.getBroadcast(applicationContext, DECLINE_INTENT_ID, intentDecline, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        var notification = createOldTypeNotification(acceptCallIntent, declineCallIntent, contentIntent)

        Log.d("CallService","created old type notification")
        val newNotification = createNewTypeNotification(acceptCallIntent, declineCallIntent, contentIntent)
        if(newNotification !=null){
            Log.d("CallService","Changing to new notification type")
            notification = newNotification
        }


        Log.d("CallService", "Before Notification permission request")
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Log.d("CallService", "Notification permission request")
            notificationManager.notify(NOTIFICATION_ID, notification)
            return
        }
        Log.d("CallService", "Notification permission bez request")
        notificationManager.notify(NOTIFICATION_ID, notification)

    }

    /**
     * IMPORTANCE_MAX together with sound, vibration and lights makes the alert sound and pop up.
     * The pattern means 0 ms delay, 1000 ms on, 500 ms off, 1000 ms on. The sound is the default
     * ringtone played with alarm usage.
     */
    private fun createNotificationChannel(notificationManager : NotificationManagerCompat){

        val ringtoneUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        val notificationChannel = NotificationChannelCompat.Builder(
            notification_channel,
            NotificationManagerCompat.IMPORTANCE_MAX)
            .setImportance(NotificationManagerCompat.IMPORTANCE_MAX)
            .setName("Call was deviced")
            .setDescription("Incoming audio and video calll alerts")
            .setLightsEnabled(true)
            .setVibrationEnabled(true)
            .setVibrationPattern(longArrayOf(0, 1000, 500, 1000))
            .setSound(ringtoneUri, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
            .build()

        Log.d("NotificationChannel", "TUTAJ: ${notificationChannel}")
        notificationManager.createNotificationChannel(notificationChannel)

    }

    /**
     * Reject is added before Accept, so it is shown first. setOngoing stops the user from swiping
     * the notification away while the call rings, and the content broadcast serves as the
     * full-screen intent.
     */
    private fun createOldTypeNotification(acceptCallIntent : PendingIntent, declineCallIntent : PendingIntent, fullScreenIntent : PendingIntent ) : Notification{

        val acceptAction = NotificationCompat.Action.Builder(
            IconCompat.createWithResource(applicationContext,R.drawable.phone_retrieve),
            "Accept", acceptCallIntent)
            .build()

        val rejectAction = NotificationCompat.Action.Builder(
            IconCompat.createWithResource(applicationContext,R.drawable.phone_delete),
            "Reject", declineCallIntent)
            .build()

        val notification = NotificationCompat.Builder(this, notification_channel)
            .setSmallIcon(R.drawable.phone_retrieve)
            .setContentTitle("Incoming calll")
            .setContentText(phoneNumber)
            .setOngoing(true)
            .addAction(rejectAction)
            .addAction(acceptAction)
            .setFullScreenIntent(fullScreenIntent, true)
            .build()

        return notification
    }

    /**
     * Returns null below API 31, where Notification.CallStyle does not exist. forIncomingCall
     * builds its own decline and answer buttons from the two PendingIntents and shows the caller
     * as a Person named by the number.
     */
    private fun createNewTypeNotification(acceptCallIntent : PendingIntent, declineCallIntent : PendingIntent, contentIntent : PendingIntent) : Notification? {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            Log.d("CallTests", "Inside changing notification for new one")
            val caller = Person.Builder()
                .setIcon(Icon.createWithResource(applicationContext, R.drawable.phone_retrieve))
                .setName(phoneNumber.removePrefix("tel:"))
                .setImportant(true)
                .build()
            val notificationStyle = Notification.CallStyle.forIncomingCall(caller, declineCallIntent, acceptCallIntent)
            val notification = Notification.Builder(this, notification_channel)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentTitle("Incoming calll")
                .setContentText("From ${phoneNumber.removePrefix("tel:")}")
                .setStyle(notificationStyle)
                .setAutoCancel(false)
                .setFullScreenIntent(contentIntent, true)
                .setOngoing(true)
                .setCategory(Notification.CATEGORY_CALL)
                .build()
            return notification
        }
        return null
    }
    /**
     * Splits a second count into hours, minutes and seconds, each zero-padded to two digits. For
     * example, 3725 gives 3725 / 3600 = 1, then 125 / 60 = 2, then 3725 % 60 = 5, so the result is
     * 01:02:05. Hours above 99 print more digits.
     */
    private fun formatSecondsToHHMMSS(seconds: Long): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
    }



}
