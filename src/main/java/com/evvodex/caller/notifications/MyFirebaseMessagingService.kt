package com.evvodex.caller.notifications

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.telephony.SmsManager
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evvodex.caller.DialerApplication
import com.evvodex.caller.HttpService
import com.evvodex.caller.database.SmsHistoryItem
import com.evvodex.caller.talk.TalkData

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/*Firebase Cloud Messaging service, is used for receiving data from the remote FCM server */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        Log.d("TokenFirebase", "Refreshed token: $token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            if (remoteMessage.data["call_number"]?.isNotEmpty() == true) {
                Log.d(
                    TAG,
                    "Calling: ${remoteMessage.data["call_number"]}"
                )
                remoteMessage.data["call_number"]?.let { makeCall(it) }

            } else if (remoteMessage.data["sms"]?.isNotEmpty() == true) {
                val sms = remoteMessage.data["sms"] as String
                val smsNumber = remoteMessage.data["sms_number"] as String
                val smsId = remoteMessage.data["id"] as String

                Log.d(
                    TAG,
                    "Sending sms: ${remoteMessage.data["sms"]}"
                )

                sendSMS(smsNumber, sms, smsId)
            } else {
                Log.d(
                    TAG,
                    "Error: No information passed"
                )
            }
        }
    }

    private fun sendSMS(destinationAddress: String, text: String, id: String) {


        Log.d(
            "SmsChatActivity",
            "sendSMS"
        )
        // Get the instance of the DialerApplication
        val app = applicationContext as DialerApplication
        val smsHistoryRepository = app.smsHistoryRepository

        val smsManager = SmsManager.getDefault()

        val sentPI =
            PendingIntent.getBroadcast(this, 0, Intent("SMS_SENT"), PendingIntent.FLAG_IMMUTABLE)
        val deliveredPI = PendingIntent.getBroadcast(
            this,
            0,
            Intent("SMS_DELIVERED"),
            PendingIntent.FLAG_IMMUTABLE
        )

        // Divide the message into parts
        val parts = smsManager.divideMessage(text)

        // Send the message using the divided parts
        smsManager.sendMultipartTextMessage(
            destinationAddress.removePrefix("+48"),
            null,
            parts,
            null,
            null
        )

        Log.d(
            "SmsChatActivity",
            "segments: ${parts}"
        )

        GlobalScope.launch(Dispatchers.IO) {
            val phoneNumber = destinationAddress.toString()

            var currentDatePart = ""
            var currentTimePart = ""
            var first_name = ""
            var sur_name = ""
            var status = ""
            var statusId = ""
            var statusDate = ""

            var getCallerResponse: JSONObject? = null
            var getOrderInfo: TalkData.OrderDetails? = null

            try {
                getCallerResponse = HttpService(this@MyFirebaseMessagingService).getCaller(
                    phoneNumber.removePrefix("+48")
                )
                getOrderInfo = HttpService(this@MyFirebaseMessagingService).getOrderInfoOnly(
                    phoneNumber.removePrefix("+48")
                )

                Log.d(
                    "SmsChatActivity",
                    "Sms from $getCallerResponse"
                )

                Log.d(
                    "SmsChatActivity",
                    "Smser order info $getOrderInfo"
                )

                first_name =
                    (getCallerResponse?.opt("name") ?: "").toString()
                sur_name =
                    (getCallerResponse?.opt("surname") ?: "").toString()
                status = getOrderInfo?.status ?: ""
                statusId = getOrderInfo?.id ?: ""
                statusDate = getOrderInfo?.date ?: ""

            } catch (e: java.lang.Exception) {
                Log.d(
                    "SmsChatActivity",
                    "Error while getting info from com.quanovex.calll db"
                )
            }

            // Add the sent message to the local SMS history database
            Log.d(
                "SmsChatActivity",
                "Adding to database"
            )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Code for API level 26 and higher
                val currentDateTime = LocalDateTime.now()
                currentDatePart =
                    currentDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                currentTimePart =
                    currentDateTime.format(DateTimeFormatter.ofPattern("HH:mm:ss"))
            } else {
                // Code for API level lower than 26
                val calendar: Calendar =
                    Calendar.getInstance() // Create a Calendar instance with the current date and time

                val dateFormat =
                    SimpleDateFormat("yyyy-MM-dd") // Create a SimpleDateFormat instance for date formatting
                val timeFormat =
                    SimpleDateFormat("HH:mm:ss") // Create a SimpleDateFormat instance for time formatting
                currentDatePart =
                    dateFormat.format(calendar.time)
                currentTimePart =
                    timeFormat.format(calendar.time)
            }

            // Create a new row in the local db SMS history
            val smsHistoryItem = SmsHistoryItem()
            smsHistoryItem.content = text
            smsHistoryItem.phone_number = phoneNumber.removePrefix("+48")
            smsHistoryItem.sms_date = currentDatePart
            smsHistoryItem.sms_time = currentTimePart
            smsHistoryItem.type = "outgoing"
            smsHistoryItem.name = first_name
            smsHistoryItem.surname = sur_name
            smsHistoryItem.status = status
            smsHistoryItem.statusId = statusId
            smsHistoryItem.statusDate = statusDate

            // Insert the new row into the local database
            smsHistoryRepository.insertSmsHistoryItem(smsHistoryItem)

            // Sending to the server
            try {
                HttpService(this@MyFirebaseMessagingService).postSmsHistoryData(
                    destinationAddress.removePrefix("+48"),
                    text,
                    "$currentDatePart $currentTimePart",
                    type = "outgoing",
                    id = id,

                    ) { jsonResponse, errorMessage ->
                    // Handle the result
                    if (jsonResponse != null) {
                        // Request succeeded, do something with the JSON response
                        Log.d(
                            "HttpService",
                            "Received JSON response: $jsonResponse"
                        )
                    }
                }
            } catch (e: java.lang.Exception) {
                Log.e(
                    "SmsChatActivity",
                    "Error while sending message data to remote database"
                )
            }
        }
    }


    private fun makeCall(phoneNumber: String) {
        Log.d(
            TAG,
            "Start Call: $phoneNumber"
        )
        val context = applicationContext
        val powerManager: PowerManager =
            context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock: PowerManager.WakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyCpuWakelockTag");
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        val wakeLockScreen: PowerManager.WakeLock = powerManager.newWakeLock(
            PowerManager.FULL_WAKE_LOCK or
                    PowerManager.ACQUIRE_CAUSES_WAKEUP or
                    PowerManager.ON_AFTER_RELEASE,
            "MyApp::MyScreenWakelockTag"
        )

        wakeLockScreen.acquire(30 * 1000L /*30 seconds*/)

        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val callIntent =
                Intent(Intent.ACTION_CALL, Uri.parse("tel:${phoneNumber}"))
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Log.d(
                TAG,
                "Start Call Directly before: ${Uri.parse("tel:${phoneNumber}")}"
            )
            ContextCompat.startActivity(context, callIntent, null)

            wakeLockScreen.release();

        }

    }

    companion object {
        private const val TAG = "MyFirebaseMessagingService"
    }


}
