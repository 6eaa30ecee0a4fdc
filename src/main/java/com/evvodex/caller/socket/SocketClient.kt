package com.evvodex.caller.socket

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import com.evvodex.caller.DialerApplication
import com.evvodex.caller.R
import com.evvodex.caller.call.CallManager
import com.evvodex.caller.database.PersonItemRepository

import io.socket.client.IO
import io.socket.client.Socket

import java.security.MessageDigest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class SocketClient : Service() {

    // Callback dla powiadomień o zdarzeniach
    interface SocketCallback {
        fun onKeyReceived(digit: Int)
        fun onMuteReceived()
        fun onSpeakerReceived()
    }

    /**
     * With no callback set, keypad, mute and speaker events are logged and then ignored.
     */
    private var callback: SocketCallback? = null

    fun setCallback(callback: SocketCallback?) {
        this.callback = callback
    }

    private lateinit var mSocket: Socket
    // Makes the socket; cancelled when the service is destroyed before the socket exists.
    private var socketJob: Job? = null
    lateinit var repository: PersonItemRepository

    private val binder = LocalBinder()

    // Klasa Binder dla komunikacji z usługą
    inner class LocalBinder : Binder() {
        // Gives in-process clients this same service instance, so they can set the callback and
        // emit events.
        fun getService(): SocketClient = this@SocketClient
    }

    private var communicationToken: String = ""
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()

        val dialerApplication =
            applicationContext as? DialerApplication
                ?: throw IllegalStateException("The application is not an instance of DialerApplication")

        repository = dialerApplication.personRepository

        android.util.Log.d("SocketClient", "Socket Creating")

        socketJob = GlobalScope.launch {
            // The key is read from the repository on the IO dispatcher, off the main thread.
            val apiKey = withContext(Dispatchers.IO) { repository.getApiKey() }.toString()
            val apikeyhash = toMD5(apiKey)

            android.util.Log.d("SocketClient", "Api Key loaded")

            mSocket =
                IO.socket(
                    "https://socket.example",
                    io.socket.client.IO.Options().apply {
                        // The server gets only the MD5 hash of the API key, plus type=app, never
                        // the key itself.
                        query = "apikeyhash=$apikeyhash&type=app"
                    },
                )

            mSocket.on(Socket.EVENT_CONNECT) { args ->
                android.util.Log.d("SocketClient", "Socket Connected")
            }

            mSocket.on(Socket.EVENT_DISCONNECT) { args ->
                android.util.Log.d("SocketClient", "Socket Disconnected !!!")
            }

            mSocket.on("take") { args ->
                android.util.Log.d("SocketClient", "Socket on take")
                if (args.isNotEmpty()) {
                    val receivedData = args[0] as JSONObject
                    android.util.Log.d("SocketClient", "Otrzymane dane take: $receivedData")
                    val token = receivedData.opt("token") ?: ""
                    // This token is kept for the session and is added to the outgoing "stop" event
                    // in emitEvent.
                    communicationToken = token.toString()
                    android.util.Log.d("SocketClient", "Otrzymany token: $communicationToken")
                    CallManager.acceptCall()
                }
            }.on("reject") { args ->
                android.util.Log.d("SocketClient", "Socket on reject")
                if (args.isNotEmpty()) {
                    val receivedData = args[0]
                    android.util.Log.d("SocketClient", "Otrzymane dane reject: $receivedData")
                    CallManager.rejectCall()
                    // A server-side reject ends the call first, then closes the socket and stops
                    // this service.
                    mSocket.disconnect()
                    mSocket.close()
                    stopSelf()
                }
            }.on("keypad") { args ->
                android.util.Log.d("SocketClient", "Keypad clicked on platform")

                if (args.isNotEmpty()) {
                    val receivedData = args[0]
                    android.util.Log.d("SocketClient", "Otrzymane dane keypad: $receivedData")

                    // The key the panel pressed: "0"-"9", or "*" and "#", which the keypad numbers 10 and 11.
                    val key = (receivedData as JSONObject).optString("key")
                    val keyReceived = when (key) { "*" -> 10; "#" -> 11; else -> key.toInt() }
                    // The callbacks change the call screen's views, so they run on the main thread.
                    mainHandler.post { callback?.onKeyReceived(keyReceived) }
                }
            }.on("mute") { args ->
                android.util.Log.d("SocketClient", "Mute clicked on platform")
                // The mute and speaker callbacks fire even when the event has no payload. Take,
                // reject, keypad and stop act only when one is present.
                mainHandler.post { callback?.onMuteReceived() }

                if (args.isNotEmpty()) {
                    val receivedData = args[0]
                    android.util.Log.d("SocketClient", "Otrzymane dane mute: $receivedData")
                }
            }.on("speaker") { args ->
                android.util.Log.d("SocketClient", "Speaker clicked on platform")
                mainHandler.post { callback?.onSpeakerReceived() }

                if (args.isNotEmpty()) {
                    val receivedData = args[0]
                    android.util.Log.d("SocketClient", "Otrzymane dane speaker: $receivedData")
                }
            }.on("stop") { args ->
                android.util.Log.d("SocketClient", "Socket on stop")
                if (args.isNotEmpty()) {
                    val receivedData = args[0]
                    android.util.Log.d("SocketClient", "Otrzymane dane stop: $receivedData")
                    // This cancels the call but leaves the socket open, unlike "reject".
                    CallManager.cancelCall()
                }
            }

            // Automatically connect to the server
            mSocket.connect()

            android.util.Log.d("SocketClient", "Socket After Connection triggered")
        }
    }

    // Metoda onStartCommand
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // Budowanie powiadomienia w pasku z informacją o foreground service
        val CHANNEL_ID = "default_socket"

        // Notification channels exist only from API 26, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    CHANNEL_ID,
                    "Socket Service",
                    NotificationManager.IMPORTANCE_HIGH,
                )

            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)

            val notification =
                Notification
                    .Builder(this, CHANNEL_ID)
                    .setContentTitle("Socket.IO Service")
                    .setContentText("Utrzymuje połączenie z serwerem")
                    .setSmallIcon(R.drawable.phone_retrieve)
                    .setVisibility(Notification.VISIBILITY_SECRET)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setOnlyAlertOnce(true)
                    .build()

            android.util.Log.d("SocketClient", "Creating foregroundService")
            startForeground(SOCKET_NOTIFICATION_ID, notification)
        } else {
            android.util.Log.d("SocketClient", "Did not create foregroundService")
        }

        // START_STICKY lets the system recreate the service after killing it. onCreate then opens
        // a fresh socket.
        return START_STICKY // Usługa ma być restartowana w przypadku zakończenia, gdy system będzie miał zasoby
    }

    // Metoda onDestroy
    override fun onDestroy() {
        super.onDestroy()
        android.util.Log.d("SocketClient", "Socket service destroyed - disconnected")
        // Zakończenie połączenia Socket.IO i zwolnienie zasobów; the socket may not be made yet.
        socketJob?.cancel()
        if (::mSocket.isInitialized) {
            mSocket.disconnect()
            mSocket.close()
        }
        stopForeground(true)
    }

    private companion object {
        // Ids 1 and 2 are the incoming- and ongoing-call notifications.
        const val SOCKET_NOTIFICATION_ID = 3
    }

    // Metoda onBind
    override fun onBind(intent: Intent?): IBinder = binder

    /**
     * Lowercase hex of the 16-byte digest, always 32 characters. "%02x" pads each byte and prints
     * negative bytes unsigned, so 0x0a becomes "0a" and -1 becomes "ff".
     */
    fun toMD5(str: String): String =
        MessageDigest
            .getInstance("MD5")
            .digest(str.toByteArray())
            .joinToString("") { String.format("%02x", it) }

    // Metoda wysyłająca zdarzenie na serwer Socket.IO
    fun emitEvent(event: String, data: JSONObject) {
        android.util.Log.d("SocketClient", "Emmiting event !!! $event")
        // Events are sent only while connected (a socket not made yet is not connected); otherwise
        // they are dropped, not queued, and a stop or reject will not close the socket or stop the
        // service.
        if (::mSocket.isInitialized && mSocket.connected()) {
            if (event == "stop") {
                // The token from the last "take" goes only on "stop", and only once one has
                // arrived. The caller's JSONObject is changed in place.
                if (communicationToken != "") {
                    data.put("token", communicationToken)
                    android.util.Log.d("SocketClient", "Stopping communication data: $data")
                }
            }
            mSocket.emit(event, data)
            // After "stop" or "reject" the socket is closed and the service stops itself, so later
            // calls find it disconnected.
            if ((event == "stop") || (event == "reject")) {
                mSocket.disconnect()
                mSocket.close()
                stopSelf()
            }

            android.util.Log.d("SocketClient", "Event emitted")
        } else {
            android.util.Log.d("SocketClient", "Socket is not connected. Cannot emit event")
        }
    }

    @Suppress("DEPRECATION")
    private fun setSpeaker(context: Context, on: Boolean) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The audio mode is switched to in-call before the speakerphone flag is set.
        audioManager.mode = AudioManager.MODE_IN_CALL
        audioManager.isSpeakerphoneOn = on

        Log.d("TalkActivity", "Speaker is turned on: $on")
    }
}
