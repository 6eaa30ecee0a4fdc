/*
 * Runs the full-screen call UI for ringing, outgoing and active calls. onCreate starts and binds
 * the SocketClient service, chooses a TalkViewModel configuration from the "type" extra, and wires
 * observers and listeners. onResume subscribes to CallManager updates and the shared call timer;
 * onPause and onStop detach them again. User actions (accept, reject, end, mute, speaker, keypad,
 * reject-by-SMS) call CallManager or CallService and are mirrored to the socket through emitEvent.
 * Remote commands come back through the SocketCallback methods. isMicMuted, isSpeakerOn, got_data
 * and socketClient are shared across all of these paths.
 */
package com.evvodex.caller.talk

import android.Manifest
import android.app.Dialog
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.telecom.CallAudioState
import android.telephony.SmsManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evvodex.caller.CallDataProvider
import com.evvodex.caller.DialerApplication
import com.evvodex.caller.GsmCall
import com.evvodex.caller.HttpService
import com.evvodex.caller.R
import com.evvodex.caller.call.CallManager
import com.evvodex.caller.ref
import com.evvodex.caller.call.CallService
import com.evvodex.caller.database.SmsHistoryItem
import com.evvodex.caller.database.SmsHistoryRepository
import com.evvodex.caller.databinding.ActivityTalkBinding
import com.evvodex.caller.socket.SocketClient
import com.evvodex.caller.ui.CustomCircleView
import com.evvodex.caller.ui.history.HistoryItemModelFactory
import com.evvodex.caller.ui.history.HomeViewModel
import com.evvodex.caller.ui.keyboard.DashboardViewModel
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Serves as the listener for both swipe circles (CustomCircleView) and for commands pushed by the
 * bound SocketClient service.
 */
class TalkActivity : AppCompatActivity(), CustomCircleView.OnMaxRadiusReachedListener, SocketClient.SocketCallback {
    /**
     * Raw "number" extra, which may carry a "tel:" prefix; when the extra is missing, Kotlin's
     * nullable toString() stores the text "null".
     */
    private  lateinit var number : String
    private lateinit var binding: ActivityTalkBinding
    var isKeyboardOpen : Boolean = false
    lateinit var background: ColorDrawable
    /**
     * Both flags are flipped by local clicks and by socket callbacks alike; they are this
     * activity's own record and are not read back from AudioManager.
     */
    var isMicMuted = false
    var isSpeakerOn = false
    lateinit var talkViewModel: TalkViewModel
    private lateinit var dialogView: View // for stats dialog
    lateinit var dashboardViewModel: DashboardViewModel
    /**
     * Filled in onCreate from the intent with a default of false, so it is non-null by the time
     * the "ringing" branch applies !! to it.
     */
    var isBlacklisted : Boolean? = null
    private var isTalkingServiceRunning = false
    /**
     * Set to true once getData has been requested in CONNECTING or RINGING, so that a later ACTIVE
     * update skips the extra getDataNoData lookup.
     */
    private var got_data = false
    /**
     * Stays null until the binding completes and after an unexpected disconnect; every emit uses
     * ?.let, so events raised before binding are dropped.
     */
    private var socketClient: SocketClient? = null
    lateinit var repository: SmsHistoryRepository

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Log.d("SocketClient","onServiceConnected")
            // The cast to LocalBinder only works while the service runs in this process; the
            // activity then registers itself to receive remote mute, speaker and key commands.
            val binder = service as SocketClient.LocalBinder
            socketClient = binder.getService()
            socketClient?.setCallback(this@TalkActivity)
            Log.d("SocketClient","After Callback Set")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Android calls this only on unexpected service loss; clearing the reference makes
            // later emits no-ops instead of calls on a dead service.
            socketClient = null
        }
    }

    /**
     * Replaced by a live subscription in each onResume and disposed in onPause, so CallManager
     * updates reach updateView only while the activity is resumed.
     */
    private var updatesDisposable = Disposable.empty()

    // Finding fields
    lateinit var order_title : TextView
    /**
     * These views are first bound from the activity layout in onCreate. initializeStatsDialog
     * later reassigns no_connection and the order_/exe fields to views inside the statistics
     * dialog, so after that call they no longer point at the main layout.
     */
    lateinit var order_info : LinearLayout
    lateinit var order_id : TextView
    lateinit var order_date : TextView
    lateinit var order_status : TextView
    lateinit var ship_status_main : TextView
    lateinit var exe : LinearLayout
    lateinit var exe1 : LinearLayout
    lateinit var exe2 : LinearLayout
    lateinit var disc : LinearLayout
    lateinit var disc_title : TextView
    lateinit var disc_status : TextView
    lateinit var d_date : TextView
    lateinit var ref_title : LinearLayout
    lateinit var ref_id : TextView
    lateinit var ref_date : TextView
    lateinit var ref_status : TextView
    lateinit var title_exe1 : TextView
    lateinit var title_exe2 : TextView
    lateinit var c_title : LinearLayout
    lateinit var c_id : TextView
    lateinit var c_date : TextView
    lateinit var c_status : TextView
    lateinit var no_connection : TextView

    lateinit var phoneNumber: TextView
    lateinit var duration: TextView
    private lateinit var keyboardSet: ConstraintLayout
    lateinit var mic: ImageView
    lateinit var speaker: ImageView
    private lateinit var speakerDivider: View
    private lateinit var scrollView: ScrollView
    lateinit var openKeyboard: ImageView
    lateinit var callButtonWords: View
    private lateinit var keysGrid: GridLayout
    lateinit var endCallBtn:ImageView
    lateinit var rejectSmsBtn: FrameLayout
    lateinit var stopCallingBtn: ImageView
    lateinit var acceptCallBtn: ImageView
    lateinit var callText : TextView
    lateinit var callerName : TextView
    lateinit var callerInfo : LinearLayout

    lateinit var acceptFrame: FrameLayout
    lateinit var declineFrame: FrameLayout
    private lateinit var declineCallBtn: ImageView

    /**
     * Created by showStatsDialog and dismissed by hideDialog; null until the first show.
     */
    private var statsDialog: AlertDialog? = null

    private lateinit var exe_line :  LinearLayout

    private lateinit var btn1: Button
    private lateinit var btn2: Button
    private lateinit var btn3: Button
    private lateinit var btn4: Button
    private lateinit var btn5: Button
    private lateinit var btn6: Button
    private lateinit var btn7: Button
    private lateinit var btn8: Button
    private lateinit var btn9: Button
    private lateinit var btn0 : Button
    private lateinit var btnStar : Button
    private lateinit var btnHash : Button
    lateinit var givenCode: TextView

    private lateinit var acceptCircleView: CustomCircleView
    private lateinit var rejectCircleView: CustomCircleView

    /**
     * Built lazily through the factory on first access; it needs the application object to be
     * DialerApplication, otherwise the cast throws.
     */
    internal val historyViewModel: HomeViewModel by viewModels {
        HistoryItemModelFactory((application as DialerApplication).repository, (application as DialerApplication).smsRepository, (application as DialerApplication).personRepository, (application as DialerApplication).contactRepository)
    }



    /**
     * Created anew in every onResume and removed in both onPause and onStop; LiveData ignores
     * removal of an observer that is no longer registered.
     */
    private lateinit var timeObserver: Observer<Long?>

    override fun onResume() {
        super.onResume()
        // Each GsmCall emitted by CallManager is handed to updateView on the subscription's
        // thread.
        updatesDisposable = CallManager.updates()
            .subscribe(Consumer { call -> updateView(call)
            })
        timeObserver = Observer { newTime ->
            val formattedTime = formatSecondsToHHMMSS(newTime ?: 0L)
            duration.text = "Trwa: " + formattedTime + " - Połączenie z:"
        }
        // Bound to this activity's lifecycle, so the text changes only while it is at least
        // STARTED, and only until onPause removes the observer.
        CallDataProvider.callTime.observe(this, timeObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting the service as well as binding keeps it alive after unbindService in onDestroy,
        // until something calls stopSelf on it.
        val socketIntent = Intent(this, SocketClient::class.java)
        startService(socketIntent)
        bindService(socketIntent,serviceConnection, BIND_AUTO_CREATE)
        talkViewModel = ViewModelProvider(this).get(TalkViewModel::class.java)
        dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        // The view model's HTTP client must be set up before any of the configuration or getData
        // calls below use it.
        talkViewModel.initializeHttpService(this)
        repository = (applicationContext as DialerApplication).smsHistoryRepository
        background = ColorDrawable(ContextCompat.getColor(this, R.color.custom_red))
        number = (getIntent().getStringExtra("number") as String?).toString()
        isBlacklisted = intent.getBooleanExtra("isBlacklisted", false)
        binding = ActivityTalkBinding.inflate(layoutInflater)

        setContentView(binding.root)
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val height = outMetrics.heightPixels
        val width = outMetrics.widthPixels
        phoneNumber = binding.phoneNumber
        callText = binding.callText
        duration = binding.duration
        callerName = binding.callerName
        callerInfo = binding.callerInfo

        speakerDivider = binding.speakerDivider

        btn1 = binding.btn1
        btn2 = binding.btn2
        btn3 = binding.btn3
        btn4 = binding.btn4
        btn5 = binding.btn5
        btn6 = binding.btn6
        btn7 = binding.btn7
        btn8 = binding.btn8
        btn9 = binding.btn9
        btn0 = binding.btn0
        btnStar = binding.btnStar
        btnHash = binding.btnHash
        givenCode = binding.givenCode

        keyboardSet = binding.keyboardAction
        endCallBtn = binding.btnEndCall
        mic = binding.mic
        speaker = binding.speaker
        scrollView = binding.scrollView
        openKeyboard = binding.keyboard
        callButtonWords = binding.callButtonWords
        keysGrid = binding.keyboardGrid
        stopCallingBtn = binding.btnStopCalling
        rejectSmsBtn = binding.rejectSmsFrame
        acceptCallBtn = binding.acceptCall
        acceptFrame = binding.acceptFrame
        declineCallBtn = binding.declineCall
        declineFrame = binding.declineFrame

        // fields that are being found:
        order_title = binding.orderTitle
        order_info = binding.orderInfo
        ship_status_main = binding.shipStatus
        order_id = binding.orderId
        order_date = binding.orderDate
        order_status = binding.orderStatus
        exe = binding.exe
        exe1 = binding.exe1
        exe2 = binding.exe2
        title_exe1 = binding.titleExe1
        title_exe2 = binding.titleExe2
        disc = binding.disc
        disc_title = binding.discTitle
        disc_status = binding.discStatus
        d_date = binding.dDate
        ref_title = binding.rTitle
        ref_id = binding.rId
        ref_date = binding.rDate
        ref_status = binding.rStatus
        c_title = binding.cTitle
        c_id = binding.cId
        c_date = binding.cDate
        c_status = binding.cStatus
        no_connection = binding.noConnection


        Log.d("TalkActivity", "Number from idk: " + number)
        // The visible number has "tel:" removed; sendSMS and saveRejectSms later read this
        // TextView rather than the field.
        phoneNumber.text = number.removePrefix("tel:")

        acceptCircleView = binding.acceptCall2
        rejectCircleView = binding.declineCall2
        // Both circles report to the same onMaxRadiusReached, which checks each view's
        // maxRadiusReached flag to tell them apart.
        acceptCircleView.listener = this
        rejectCircleView.listener = this

        Log.d("MyFirebaseMessagingService", "test start calll after push notification")
        // Lets the call screen show over the lock screen and wake the display, which an incoming
        // call needs.
        turnScreenOnAndKeyguardOff()



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        }
        supportActionBar?.hide()

        Log.d("TalkActivity", "Intent got - " + intent.getStringExtra("type") )


        // "talk" is an answered call, "calling" an outgoing one and "ringing" an incoming one; any
        // other value, or none, leaves the configuration to later CallManager updates.
        when (intent.getStringExtra("type")) {
            "talk" -> {
                Log.d("TalkActivity", "Start Talk Configuration")
                talkViewModel.getTalkConfiguration()
            }
            "calling" -> {
                talkViewModel.getCallingConfiguration()
                Log.d("TalkActivity", "ALOALAOALO")

            }
            "ringing" -> {
                Log.d("TalkActivity", "get data")
                talkViewModel.getRingingConfiguration(isBlacklisted!!)

            }
        }

        // Observers and listeners are attached after the configuration request, and all of them
        // depend on the views bound above.
        createViewModelObservers()
        createListeners()
        createKeyboardListeners()
    }

    override fun onStart() {
        super.onStart()
        Log.d("TalkActivity", "OnStart called")
    }

    override fun onStop() {
        super.onStop()
        Log.d("TalkActivity", "STOP")
        // Also removed in onPause; the second removal does nothing if the observer is already
        // gone.
        CallDataProvider.callTime.removeObserver(timeObserver)

    }

    override fun onPause() {
        super.onPause()
        Log.d("TalkActivity", "Pause updates Disopsavle")
        CallDataProvider.callTime.removeObserver(timeObserver)
        // Stops updateView from running while the activity is not in the foreground; onResume
        // subscribes again.
        updatesDisposable.dispose()

    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with bindService in onCreate; the started service keeps running after this.
        unbindService(serviceConnection)
        turnScreenOffAndKeyguardOff()
    }

    /**
     * When both flags are set, the accept branch runs first and the reject branch then rejects and
     * finishes. Accepting sends "take" to the socket, answers through CallManager and switches the
     * UI to the talk layout without waiting for the ACTIVE update.
     */
    override fun onMaxRadiusReached() {
        Log.d("TalkActivity", "Max Radius Reached - accepting Call")

        if (acceptCircleView.maxRadiusReached) {
            socketClient?.let {
                val data = JSONObject()
                data.put("token", "YOUR_SOCKET_TOKEN")
                it.emitEvent("take", data)
            }
            CallManager.acceptCall()
            talkViewModel.getTalkConfiguration()

        }

        if (rejectCircleView.maxRadiusReached) {
            socketClient?.let {
                val data = JSONObject()
                data.put("token", "YOUR_SOCKET_TOKEN")
                it.emitEvent("reject", data)
            }
            CallManager.rejectCall()
            finish()
        }
    }



    /**
     * Maps call states onto the UI. For an incoming call that goes RINGING then ACTIVE, getData
     * runs once at RINGING and got_data stops ACTIVE from also calling getDataNoData. A call that
     * reaches ACTIVE without a RINGING or CONNECTING update gets getDataNoData instead.
     */
    private fun updateView(gsmCall : GsmCall) {
        Log.d("TalkActivity", "Update view !!! " + gsmCall.status)
        if (gsmCall.status == GsmCall.Status.ACTIVE) {
            Log.d("TalkActivity", "UpdateView - active")
            gsmCall.phoneNumber?.let { talkViewModel.changeNumber(it) }

            // We've accepted the call so we can cancel the notification
            val notificationManager = NotificationManagerCompat.from(this)
            // The id must match the one used when the incoming-call notification was posted, or
            // the notification stays on screen.
            notificationManager.cancel(NOTIFICATION_ID)
            isTalkingServiceRunning = true
            talkViewModel.getTalkConfiguration()

            gsmCall.phoneNumber?.let {
                Log.d("TalkActivity", "Activate")
                Log.d("TalkActivity", "num: " + it)
                if (!got_data) {
                    talkViewModel.getDataNoData(it)
                }
            }
        }


        if (gsmCall.status == GsmCall.Status.DISCONNECTED) {
            Log.d("TalkActivity", "Disconnected")
            socketClient?.let {
                val data = JSONObject()
                data.put("token", "YOUR_SOCKET_TOKEN")
                // The socket learns the call ended before the activity closes; emitEvent runs
                // while socketClient is still bound.
                it.emitEvent("stop", data)
            }
            finish()
        }

        // Nothing to do while dialing
        if (gsmCall.status == GsmCall.Status.DIALING) {
        }

        if (gsmCall.status == GsmCall.Status.CONNECTING) {
            Log.d("TalkActivity", "CONNECTING")
            got_data = true
            gsmCall.phoneNumber?.let { talkViewModel.changeNumber(it) }
            gsmCall.phoneNumber?.let { talkViewModel.getData(it) }
        }


        if (gsmCall.status == GsmCall.Status.RINGING) {
            gsmCall.phoneNumber?.let { talkViewModel.changeNumber(it) }
            gsmCall.phoneNumber?.let {
                Log.d("TalkActivity", "RING RING RING ALO")
                Log.d("TalkActivity", "numnumnum: " + it)
                got_data = true
                talkViewModel.getData(it)
            }
        }
    }


    /**
     * statsDialog
     */

    private fun initializeStatsDialog() {
        // Inflated with no parent so it can be handed to AlertDialog; this must run before
        // showStatsDialog, which reads the lateinit dialogView.
        dialogView = LayoutInflater.from(this).inflate(R.layout.statistics_dialog, null)
        no_connection = dialogView.findViewById(R.id.no_connection)
        order_title = dialogView.findViewById(R.id.order_title)
        order_info  = dialogView.findViewById(R.id.order_info)
        order_id = dialogView.findViewById(R.id.order_id)
        order_date = dialogView.findViewById(R.id.order_date)
        order_status = dialogView.findViewById(R.id.order_status)
        exe = dialogView.findViewById(R.id.exe)
        exe1 = dialogView.findViewById(R.id.exe1)
        exe2 = dialogView.findViewById(R.id.exe2)
        title_exe1 = dialogView.findViewById(R.id.title_exe1)
        title_exe2 = dialogView.findViewById(R.id.title_exe2)
    }

    // statsDIalog
    private fun showStatsDialog() {
        Log.d("SmsChatActivity", "Show")
        val builder = AlertDialog.Builder(this)

        // One view can have only one parent, so reusing dialogView for a second dialog needs it
        // detached from the first, or attaching it would throw IllegalStateException.
        val parent = dialogView.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(dialogView)
        }

        builder.setView(dialogView)
        statsDialog = builder.create()
        statsDialog?.show()
    }


    /**
     * Bottom sheet with five ready-made replies plus an own-message option. Choosing a ready-made
     * reply rejects the call, sends the text of that row as an SMS, records it, and closes the
     * activity.
     */
    private fun showDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.sms_sheetlayout)
        val premade_sms1 = dialog.findViewById<TextView>(R.id.premade_sms1)
        val premade_sms2 = dialog.findViewById<TextView>(R.id.premade_sms2)
        val premade_sms3 = dialog.findViewById<TextView>(R.id.premade_sms3)
        val premade_sms4 = dialog.findViewById<TextView>(R.id.premade_sms4)
        val premade_sms5 = dialog.findViewById<TextView>(R.id.premade_sms5)
        val own_sms = dialog.findViewById<LinearLayout>(R.id.own_sms)

        val activity = this
        // Fills the five reply rows while the activity is STARTED and starts again after each
        // restart; the dialog itself is not tied to this coroutine.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                activity.showSmsList(ref(premade_sms1), ref(premade_sms2), ref(premade_sms3), ref(premade_sms4), ref(premade_sms5))
            }
        }


        premade_sms1.setOnClickListener {
            dialog.dismiss()
            CallManager.rejectCall()
            socketClient?.let {
                val data = JSONObject()
                data.put("token", "YOUR_SOCKET_TOKEN")
                it.emitEvent("reject", data)
            }
            Log.d("TalkActivity", "firsT: " + phoneNumber.text + " second: "+ phoneNumber.text)
            // The destination is the displayed number (already free of "tel:"); sendSMS strips a
            // leading "+48" itself.
            sendSMS(phoneNumber.text.toString(), premade_sms1.text.toString())
            saveRejectSms(premade_sms1.text.toString(), phoneNumber.text.toString())

            finish()
        }


        premade_sms2.setOnClickListener {
            dialog.dismiss()
            CallManager.rejectCall()
            socketClient?.let {
                val data = JSONObject()
                data.put("token", "YOUR_SOCKET_TOKEN")
                it.emitEvent("reject", data)
            }
            sendSMS(phoneNumber.text.toString(), premade_sms2.text.toString())
            saveRejectSms(premade_sms2.text.toString(), phoneNumber.text.toString())
            finish()
        }

        premade_sms3.setOnClickListener {
            dialog.dismiss()
            CallManager.rejectCall()
            socketClient?.let {
                val data = JSONObject()
                data.put("token", "YOUR_SOCKET_TOKEN")
                it.emitEvent("reject", data)
            }
            sendSMS(phoneNumber.text.toString(), premade_sms3.text.toString())
            saveRejectSms(premade_sms3.text.toString(), phoneNumber.text.toString())
            finish()

        }

        premade_sms4.setOnClickListener {
            dialog.dismiss()
            CallManager.rejectCall()
            sendSMS(phoneNumber.text.toString(), premade_sms4.text.toString())
            saveRejectSms(premade_sms4.text.toString(), phoneNumber.text.toString())
            // finish() only schedules the activity's destruction, so the socket emit below still
            // runs within this click.
            finish()
            socketClient?.let {
                val data = JSONObject()
                data.put("token", "YOUR_SOCKET_TOKEN")
                it.emitEvent("reject", data)
            }

        }
        premade_sms5.setOnClickListener {
            dialog.dismiss()
            CallManager.rejectCall()
            sendSMS(phoneNumber.text.toString(), premade_sms5.text.toString())
            saveRejectSms(premade_sms5.text.toString(), phoneNumber.text.toString())
            finish()
            socketClient?.let {
                val data = JSONObject()
                data.put("token", "YOUR_SOCKET_TOKEN")
                it.emitEvent("reject", data)
            }
        }
        // Opens a second dialog for free text; this sheet stays open underneath it.
        own_sms.setOnClickListener {
            createOwnMessageDialog()
        }

        dialog.show()
        // Layout, background, animation and gravity are applied after show(), when the window is
        // attached; together they make a full-width, transparent, bottom-anchored sheet.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.window!!.setGravity(Gravity.BOTTOM)
    }



    private fun sendSMS(destinationAddress: String, text: String) {
        Log.d("SmsChatActivity", "sendSMS")
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            // The permission request is asynchronous; without the permission nothing is sent.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.SEND_SMS), 10)
            return
        }

        // Without SEND_SMS permission the method has already returned, so SmsManager is only
        // reached once the permission is granted.
        val smsManager = SmsManager.getDefault()
        // If the sms message is too big send multiple parts
        val sentIntent = PendingIntent.getBroadcast(this, 0, Intent("SMS_SENT"), PendingIntent.FLAG_IMMUTABLE)
        val deliveredIntent = PendingIntent.getBroadcast(this, 0, Intent("SMS_DELIVERED"), PendingIntent.FLAG_IMMUTABLE)
        // divideMessage splits the text into chunks that each fit one SMS; a short reply gives a
        // single-element list and still goes through the multipart call.
        val parts = smsManager.divideMessage(text)
        // Only a leading "+48" is removed, so "+48" followed by nine digits is sent as the nine
        // digits, while a number without that prefix is sent unchanged.
        smsManager.sendMultipartTextMessage(destinationAddress.removePrefix("+48"), null, parts, null, null)
    }

    /**
     * The icon changes first. The audio manager is then put into communication mode with
     * voice-call focus before the mute flag is set, so the flag applies to the call audio path.
     */
    private fun setMicrophoneMute(context: Context, mute: Boolean) {
        Log.d("SocketClient", "setMicrophoneMute")
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (mute) {
            mic.setImageResource(R.drawable.mic_mute)
        } else {
            mic.setImageResource(R.drawable.d_mic)
        }
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
        audioManager.isMicrophoneMute = mute

        Log.d("TalkActivity", "Microphone is muted: $mute")
    }

    /**
     * Counts a wired headset or a Bluetooth A2DP route as a headset.
     */
    private fun isHeadsetPlugged(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.isWiredHeadsetOn || audioManager.isBluetoothA2dpOn
    }

    /**
     * Does nothing at all while a headset is reported. Above Android P it ignores `on`, reads the
     * current speakerphone state and routes through CallService.instance the other way; on P and
     * below it sets speakerphone directly from `on`.
     */
    private fun setSpeaker(context: Context, on: Boolean) {
        Log.d("SocketClient", "SetSpeaker")
        if (isHeadsetPlugged(this)) {
        } else {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val isSpeakerOn = audioManager.isSpeakerphoneOn
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                if (isSpeakerOn) {
                    speaker.setImageResource(R.drawable.speaker_black)
                    // When CallService.instance is null, only the icon changes and the audio route
                    // stays as it was.
                    val dialerService = CallService.instance
                    dialerService?.setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE)
                    Log.d("TalkActivity", "Turn the speaker off")
                } else {
                    speaker.setImageResource(R.drawable.speaker_circle)
                    val dialerService = CallService.instance
                    dialerService?.setAudioRoute(CallAudioState.ROUTE_SPEAKER)
                    Log.d("TalkActivity", "Turn the speaker on")
                }
            } else {
                Log.d("TalkActivity", "Else")
                audioManager.isSpeakerphoneOn = on
                if (on) {
                    speaker.setImageResource(R.drawable.speaker_circle)
                } else {
                    speaker.setImageResource(R.drawable.speaker_black)
                }
            }

            Log.d("TalkActivity", "Speaker is turned on: $on")
        }
    }

    private fun sendDtmfTone(digit: Int) {
        Log.d("TalkActivity", "trying to send dtmf " + digit)
        // When no CallService instance exists, the tone is silently skipped.
        val dialerService = CallService.instance
        Log.d("TalkActivity", "trying to send dtmf 2 " + digit)
        dialerService?.sendDtmfTone(digit)
    }


    /**
     * This function saves the recent reject sms
     */
    private fun saveRejectSms(smsContent: String, phoneNumber: String) {
        // Date and time are captured once, before any work, and both the local record and the
        // remote post use these same strings.
        lateinit var dateString: String
        lateinit var timeString: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val currentDateTime = LocalDateTime.now()
            dateString = currentDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            timeString = currentDateTime.format(DateTimeFormatter.ofPattern("HH:mm:ss"))
        } else {
            val currentCalendar = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val timeFormat = SimpleDateFormat("HH:mm:ss")
            dateString = dateFormat.format(currentCalendar.time)
            timeString = timeFormat.format(currentCalendar.time)
        }
        val activity = this
        // Runs off the main thread because it performs two network lookups and a database insert;
        // GlobalScope keeps it going after the activity finishes.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // "tel:" has to be removed first: on "tel:+48…" the "+48" check would otherwise
                // see "tel:" and strip nothing.
                val phone = number.removePrefix("tel:").removePrefix("+48")
                val caller = HttpService(activity).getCaller(phone)
                val order = HttpService(activity).getOrderInfoOnly(phone)
                Log.d("TalkActivity", "Sms from $caller")
                Log.d("TalkActivity", "Sms order info $order")
                // A missing caller or order leaves these fields as empty strings rather than null.
                val name = caller?.get("name")?.toString() ?: ""
                val surname = caller?.get("surname")?.toString() ?: ""
                val status = order?.status ?: ""
                val statusId = order?.id ?: ""
                val statusDate = order?.date ?: ""
                val newSMSFromUser = SmsHistoryItem().apply {
                    content = smsContent
                    phone_number = number.removePrefix("tel:").removePrefix("+48")
                    sms_date = dateString
                    sms_time = timeString
                    type = "outgoing"
                    this.name = name
                    this.surname = surname
                    this.status = status
                    this.statusId = statusId
                    this.statusDate = statusDate
                }
                Log.d("TalkActivity", "success Adding to database")
                activity.repository.insertSmsHistoryItem(newSMSFromUser)
            } catch (e: Exception) {
                val newSMSFromUser = SmsHistoryItem().apply {
                    content = smsContent
                    phone_number = number.removePrefix("tel:").removePrefix("+48")
                    sms_date = dateString
                    sms_time = timeString
                    type = "outgoing"
                }
                Log.d("TalkActivity", "catching Adding to database")
                activity.repository.insertSmsHistoryItem(newSMSFromUser)
            }
        }
        try {
            val smsService = HttpService(activity)
            // The timestamp is sent as "yyyy-MM-dd HH:mm:ss". The result callback is ignored, so
            // only exceptions thrown synchronously reach the catch below.
            smsService.postSmsHistoryData(
                phoneNumber.removePrefix("+48"),
                smsContent,
                "$dateString $timeString",
                "outgoing",
                callback = { _, _ -> }
            )
        } catch (e: Exception) {
            Log.e("SmsReceiver", "Error while sending message data to remote database")
        }
    }

    private fun createListeners() {
        // Closes the keypad and restores the normal call controls; openKeyboard's listener below
        // toggles exactly the same views the other way.
        keyboardSet.setOnClickListener {
            isKeyboardOpen = false
            keyboardSet.visibility = View.GONE
            openKeyboard.visibility = View.VISIBLE
            keysGrid.visibility = View.GONE
            givenCode.visibility = View.GONE
            scrollView.visibility = View.VISIBLE
            endCallBtn.visibility = View.VISIBLE
            speaker.visibility = View.VISIBLE
            speakerDivider.visibility = View.VISIBLE
            mic.visibility = View.VISIBLE
            callButtonWords.visibility = View.VISIBLE
        }

        openKeyboard.setOnClickListener {
            isKeyboardOpen = true
            openKeyboard.visibility = View.GONE
            keyboardSet.visibility = View.VISIBLE
            keysGrid.visibility = View.VISIBLE
            givenCode.visibility = View.VISIBLE
            scrollView.visibility = View.GONE
            endCallBtn.visibility = View.GONE
            speaker.visibility = View.GONE
            speakerDivider.visibility = View.GONE
            mic.visibility = View.GONE
            callButtonWords.visibility = View.GONE
        }

        // The socket is told the call stopped before CallManager cancels it and the screen closes.
        endCallBtn.setOnClickListener {
            socketClient?.let {
                val data = JSONObject()
                data.put("token", "YOUR_SOCKET_TOKEN")
                it.emitEvent("stop", data)
            }
            CallManager.cancelCall()
            finish()


        }
        rejectSmsBtn.setOnClickListener {
            showDialog()


        }


        // The activity finishes, then asks the socket service to stop; it ends once this activity
        // unbinds in onDestroy.
        stopCallingBtn.setOnClickListener {
            CallManager.cancelCall()
            finish()
            socketClient?.stopSelf()
        }


        // A local tap sends "mute" to the socket and then toggles. A toggle coming from the socket
        // arrives in onMuteReceived, which does not emit, so the two sides do not echo each other.
        mic.setOnClickListener {
            socketClient?.let {
                val data = JSONObject()
                data.put("token", "YOUR_SOCKET_TOKEN")
                it.emitEvent("mute", data)
            }
            if (isMicMuted) {
                isMicMuted = false
                setMicrophoneMute(this, isMicMuted)
            } else {
                isMicMuted = true
                setMicrophoneMute(this, isMicMuted)
            }
            Log.d("TalkActivity", "Microphone clicked")
        }
        // Mirrors the mic handler: emit "speaker", then flip isSpeakerOn and apply it through
        // setSpeaker.
        speaker.setOnClickListener {
            socketClient?.let {
                val data = JSONObject()
                data.put("token", "YOUR_SOCKET_TOKEN")
                it.emitEvent("speaker", data)
            }
            if (isSpeakerOn) {
                isSpeakerOn = false
                setSpeaker(this, isSpeakerOn)
            } else {
                isSpeakerOn = true
                setSpeaker(this, isSpeakerOn)
            }
            Log.d("TalkActivity", "Speaker clicked")
        }
    }

    private fun createKeyboardListeners() {
        // The array order makes each index the key's value: 0–9 are the digits, 10 is star and 11
        // is hash, and that index is passed as the DTMF code.
        val buttons = arrayOf(btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnStar, btnHash)

        for (i in buttons.indices) {
            buttons[i].setOnClickListener {
                Log.d("TalkActivity", "Clicked button")
                // Spaces are ignored in the count, and the check runs before the append. At 10
                // characters a press is still accepted, giving 11; after that every press is
                // ignored.
                if(givenCode.text.toString().replace(" ", "").length <= 10){
                    if (i <= 9) {
                        sendDtmfTone(i)
                        dashboardViewModel.addText(i.toString())
                    }
                    if (i == 10) {
                        sendDtmfTone(i)
                        dashboardViewModel.addText("*")
                    }
                    if (i == 11) {
                        sendDtmfTone(i)
                        dashboardViewModel.addText("#")
                    }
                }
            }
        }
    }




    private fun createViewModelObservers() {
        val activity = this
        // The observer block runs each time the lifecycle reaches STARTED and is cancelled when it
        // drops below, so collectors never update views while stopped.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                activity.viewModelObserversBlock()
            }
        }
    }

    private fun turnScreenOnAndKeyguardOff() {
        // From API 27 the activity-level calls are used; older releases need the equivalent window
        // flags, including keep-screen-on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            Log.d("MyFirebaseMessagingService", "Turn keyguard off")
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            )
        }
        val keyguardManager: KeyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Requests keyguard dismissal on API 26 and later with no result callback; earlier
        // releases rely on FLAG_DISMISS_KEYGUARD above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyguardManager.requestDismissKeyguard(this, null)
        }
    }

    /**
     * Undoes the lock-screen behaviour when the activity is destroyed. On older releases only the
     * keep-screen-on and allow-lock flags are cleared.
     */
    private fun turnScreenOffAndKeyguardOff() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(false)
            setTurnScreenOn(false)
        } else {
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            )
        }
    }

    /**
     * Integer division splits the seconds; 3725 gives 1 hour, 2 minutes and 5 seconds, shown as
     * "01:02:05". Hours do not wrap, so 90000 shows "25:00:00".
     */
    private fun formatSecondsToHHMMSS(seconds: Long): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
    }


    private  fun createOwnMessageDialog(){
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Napisz SMS")
        val parentLayout = FrameLayout(this)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT).apply{
            setMargins(50,15,50,2)
        }
        // Focus is requested at once, while the soft keyboard is forced open 100 ms later, after
        // the dialog has had time to show.
        val input = EditText(this).apply{
            this.requestFocus()
            this.postDelayed({
                val  imm = this@TalkActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as  InputMethodManager
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            },100)
        }
        input.layoutParams = layoutParams
        parentLayout.addView(input)
        builder.setView(parentLayout)


        // Hides the keyboard, rejects the call, notifies the socket, sends the typed text and
        // records it; unlike the ready-made replies, this path does not call finish() itself.
        builder.setPositiveButton("Wyślij" ) { dialog, which ->
            val problemDescription = input.text.toString()
            val  imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as  InputMethodManager
            imm.hideSoftInputFromWindow(input.windowToken, 0)
            dialog.cancel()
            CallManager.rejectCall()
            socketClient?.let {
                val data = JSONObject()
                data.put("token", "YOUR_SOCKET_TOKEN")
                it.emitEvent("reject", data)
            }
            sendSMS(phoneNumber.text.toString(), problemDescription)
            saveRejectSms(problemDescription, phoneNumber.text.toString())
        }
        // Only closes the dialog and keyboard; the call and the reply sheet are left untouched.
        builder.setNegativeButton("Anuluj") { dialog, which ->
            val  imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as  InputMethodManager
            imm.hideSoftInputFromWindow(input.windowToken, 0)
            dialog.cancel()
        }
        val dialog = builder.create()
        dialog.show()

    }

    /**
     * Does nothing when the statistics dialog was never created or is already hidden.
     */
    private fun hideDialog(){
        Log.d("SmsChatActivity", "hideDialog")
        statsDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    }


    /**
     * Called from the socket service; it toggles mute locally without emitting back to the socket.
     */
    override fun onMuteReceived() {
        Log.d("SocketClient", "Trigger microphone mute from socket")
        if (isMicMuted) {
            isMicMuted = false
            setMicrophoneMute(this, isMicMuted)
        } else {
            isMicMuted = true
            setMicrophoneMute(this, isMicMuted)
        }
    }

    /**
     * Remote counterpart of the speaker button; it flips isSpeakerOn and applies it without
     * emitting an event.
     */
    override fun onSpeakerReceived() {
        if (isSpeakerOn) {
            isSpeakerOn = false
            setSpeaker(this, isSpeakerOn)
        } else {
            isSpeakerOn = true
            setSpeaker(this, isSpeakerOn)
        }
    }

    /**
     * The digit from the socket goes straight to CallService, with no keypad length limit and no
     * change to the displayed code.
     */
    override fun onKeyReceived(digit: Int) {
        sendDtmfTone(digit)
    }




    /**
     * The id cancelled in updateView when a call becomes active.
     */
    private var NOTIFICATION_ID = 1

}
