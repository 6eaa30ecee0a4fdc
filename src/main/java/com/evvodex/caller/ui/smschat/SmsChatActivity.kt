/*
 * Shows the SMS conversation with one number, taken from the "number" extra, and sends new
 * messages to it. Stored history reaches the list through SmsViewModel's flow and a collector that
 * receives the activity. A send passes the text to SmsManager, then a background coroutine looks
 * up the caller and order via HttpService, stores an outgoing row in the local repository and
 * posts it remotely. The toolbar menu opens an order-details dialog or places a call. The dialog's
 * views are bound in initializeDialog, which onCreate runs before it registers the TalkViewModel
 * observers that are handed the activity.
 */
package com.evvodex.caller.ui.smschat

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.SmsManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.evvodex.caller.DialerApplication
import com.evvodex.caller.HttpService
import com.evvodex.caller.R
import com.evvodex.caller.database.SmsHistoryItem
import com.evvodex.caller.database.SmsHistoryRepository
import com.evvodex.caller.databinding.ActivitySmsHistoryBinding
import com.evvodex.caller.talk.TalkViewModel
import com.evvodex.caller.ui.history.HistoryItemModelFactory
import com.evvodex.caller.ui.history.HomeViewModel
import com.evvodex.caller.ui.sms.SmsItemModelFactory
import com.evvodex.caller.ui.sms.SmsViewModel
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class SmsChatActivity : AppCompatActivity() {
    lateinit var phone_number : String
    lateinit var toolbar_title : TextView
    lateinit var toolbar_info : LinearLayout
    lateinit var repository: SmsHistoryRepository
    /**
     * Built on first access from the application's smsHistoryRepository, the same repository that
     * onCreate stores in the repository field for direct inserts.
     */
    private val smsViewModel: SmsViewModel by viewModels{
        SmsItemModelFactory((this.applicationContext as DialerApplication).smsHistoryRepository)
    }

    private lateinit var smsPerPersonHistory : Flow<List<SmsHistoryItem>>

    private lateinit var toolbar : Toolbar


    private lateinit var sms : EditText
    private lateinit var sendSmsBtn : ImageView

    lateinit var recyclerView : RecyclerView

    private lateinit var binding: ActivitySmsHistoryBinding

    private var cross: ImageView? = null
    private var order_line: LinearLayout? = null

    // Dialog
    private lateinit var dialog: AlertDialog
    /**
     * Inflated once in initializeDialog and reused by every dialog that showCustomAlertDialog
     * builds, so its bound child views survive between showings.
     */
    private lateinit var dialogView: View




    //Order Details
    lateinit var no_connection : TextView
    /**
     * This group and the groups below are bound from dialogView in initializeDialog. Reading any
     * of them before that call throws UninitializedPropertyAccessException.
     */
    lateinit var order_title : TextView
    lateinit var other_info : LinearLayout
    lateinit var order_id : TextView
    lateinit var order_date : TextView
    lateinit var order_status : TextView
    lateinit var ship_status : TextView
    lateinit var con_tasks_container : LinearLayout
    lateinit var exe : TextView
    lateinit var exe1 : LinearLayout
    lateinit var exe2 : LinearLayout
    lateinit var title_exe1 : TextView
    lateinit var title_exe2 : TextView

    // Discussion
    lateinit var disc : LinearLayout
    lateinit var disc_title : TextView
    private lateinit var d_info : LinearLayout
    lateinit var d_status : TextView
    lateinit var d_date : TextView


    // Refund info
    lateinit var ref_title: LinearLayout
    lateinit var ref_info : LinearLayout
    lateinit var ref_status : TextView
    lateinit var ref_date : TextView
    lateinit var ref_id : TextView


    // Calendar info
    lateinit var c_status : TextView
    lateinit var c_date : TextView
    lateinit var c_id : TextView
    lateinit var c_title : LinearLayout

    // Toolbar order details
    lateinit var toolbar_id : TextView
    /**
     * Bound in onCreate from the included chat toolbar, not from the dialog. So toolbar_id and
     * order_id can share a layout id yet point to different views.
     */
    lateinit var toolbar_date : TextView
    lateinit var toolbar_status : TextView



    /**
     * Created lazily from four application repositories. It is only handed to the HttpService that
     * uploads sent messages.
     */
    private val historyViewModel: HomeViewModel by viewModels {


        HistoryItemModelFactory(
            (this.application as DialerApplication).repository,
            (this.application as DialerApplication).smsRepository,
            (this.application as DialerApplication).personRepository,
            (this.application as DialerApplication).contactRepository
        )
    }

    /**
     * Assigned at the start of onCreate, because initializeHttpService and getDataNoData are
     * called on it right afterwards.
     */
    private lateinit var talkViewModel : TalkViewModel



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The talk view model must exist before the binding is built, since the HTTP service and
        // the first lookup for the number are started here.
        talkViewModel = ViewModelProvider(this).get(TalkViewModel::class.java)
        talkViewModel.initializeHttpService(this)

        binding = ActivitySmsHistoryBinding.inflate(layoutInflater)
        // The content view must be set before the findViewById calls below, because they search
        // it.
        setContentView(binding.root)

        repository = (this.applicationContext as DialerApplication).smsHistoryRepository

        // A missing extra gives an empty number. makeCall then rejects it, but a send still goes
        // ahead with it.
        phone_number = intent.getStringExtra("number") ?: ""

        talkViewModel.getDataNoData(phone_number)

        binding.toolbar.title = phone_number
        toolbar_title = findViewById(R.id.toolbar_title)

        val back = findViewById<ImageView>(R.id.back)

        toolbar = binding.toolbar

        val overflowIcon = ResourcesCompat.getDrawable(resources, R.drawable.three_dots, null)
        toolbar.overflowIcon = overflowIcon

        val toolbar_new =  findViewById<View>(R.id.chat_toolbar_include)

        // The !! throws if the include is absent. The other three lookups use the same non-null
        // view.
        toolbar_id = toolbar_new?.findViewById<TextView>(R.id.order_id)!!
        toolbar_date = toolbar_new.findViewById<TextView>(R.id.order_date)
        toolbar_status = toolbar_new.findViewById<TextView>(R.id.order_status)
        toolbar_info = toolbar_new.findViewById<LinearLayout>(R.id.order_info)

        back.setOnClickListener{
            Log.d("SmsChatActivity", "onBackClick")
            onBackPressed()  // This will simulate pressing the back button
        }

        // Selects which person's history the view model exposes, before the collector below starts
        // reading smsHistory.
        smsViewModel.getSmsPerPersonHistory(phone_number)

        // Collection runs only while the activity is at least STARTED and is suspended otherwise.
        // The collector gets the activity so it can update the list.
        lifecycleScope.launchWhenStarted {
            smsViewModel.smsHistory.collect(OnCreateSmsHistoryCollector(this@SmsChatActivity))
        }

        sms = binding.sms
        sendSmsBtn = binding.sendSmsBtn
        toolbar = binding.toolbar
        // Must run before createViewModelObservers, so that the dialog fields exist when the
        // observers receive the activity.
        initializeDialog()

        recyclerView = binding.recyclerView

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)

        sendSmsBtn.setOnClickListener {
            // length() counts characters in the field, so text made only of spaces still counts as
            // non-empty and is sent.
            if (sms.length() > 0) {
                Log.d("SmsChatActivity", "Send Sms: ${sms.text}" )

                sendSMS(phone_number, sms.text.toString())
            } else {
                Snackbar.make(findViewById(android.R.id.content), "Nie można wysłać pustej wiadomości", Snackbar.LENGTH_SHORT).show()
            }
        }

        // Returning true marks the item as handled. Unknown items return false so other handling
        // can take them.
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_settings -> {
                    showCustomAlertDialog()
                    Log.d("SmsChatActivity", "Settings")
                    true
                }
                R.id.action_call -> {
                    makeCall(phone_number)
                    true
                }
                else -> {
                    false
                }
            }
        }



        val rootView = window.decorView

        // This runs on every layout pass. A keyboard is assumed when the visible frame ends more
        // than 15% above the root bottom. For example, with a 2000 px root and a visible bottom of
        // 1200, 800 > 300, so the list jumps to its last row, once each time the keyboard opens.
        var keyboardOpen = false
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val screenHeight = rootView.height

            // Calculate the height of the keyboard
            val keypadHeight = screenHeight - r.bottom

            if (keypadHeight > screenHeight * 0.15) { // Keyboard is opened
                if (!keyboardOpen) recyclerView.scrollToPosition((recyclerView.adapter?.itemCount ?: 0) - 1)
                keyboardOpen = true
            } else {
                keyboardOpen = false
            }
        }

        createViewModelObservers()

    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * GSM-7 text, where every character lies in the class below, allows 160 characters alone or
     * 153 per part. Any other text allows 70 or 67. Longer text is packed greedily by words split
     * on single spaces. Example: 20 nine-letter words give 199 characters. After 15 words a part
     * holds 149, and the next word would make 159 > 153, so the result is a 149-character part and
     * a 49-character part. An empty message returns one empty part.
     */
    fun splitMessageSmart(message: String): List<String> {
        val gsm7Regex = Regex("^[\\u0000-\\u007F\\u00A0-\\u00FF€£¥¤¡¿ÆØøÅåÄÖÑÜßäöñüàéùìòç]*\$")
        val isGSM7 = message.matches(gsm7Regex)

        val maxSingleLength = if (isGSM7) 160 else 70
        val maxPartLength = if (isGSM7) 153 else 67

        if (message.length <= maxSingleLength) return listOf(message)

        val words = message.split(" ")
        val result = mutableListOf<String>()
        var currentPart = StringBuilder()

        for (word in words) {
            val wordLength = word.length + if (currentPart.isNotEmpty()) 1 else 0

            // wordLength includes the joining space, so a word fits only if the part plus the
            // space stays within maxPartLength.
            if (currentPart.length + wordLength > maxPartLength) {
                if (currentPart.isNotEmpty()) {
                    result.add(currentPart.toString().trim())
                    currentPart = StringBuilder()
                }
            }

            // A word longer than a whole part is cut into maxPartLength pieces. Each piece becomes
            // a part of its own after any pending text is flushed.
            if (wordLength > maxPartLength) {
                // Long word breaking fallback
                word.chunked(maxPartLength).forEach {
                    if (currentPart.isNotEmpty()) {
                        result.add(currentPart.toString().trim())
                        currentPart = StringBuilder()
                    }
                    currentPart.append(it)
                    result.add(currentPart.toString().trim())
                    currentPart = StringBuilder()
                }
            } else {
                if (currentPart.isNotEmpty()) currentPart.append(" ")
                currentPart.append(word)
            }
        }

        // Flushes the last partly filled part. Trimming removes the edge spaces that runs of
        // spaces leave behind.
        if (currentPart.isNotEmpty()) {
            result.add(currentPart.toString().trim())
        }

        return result
    }
    /**
     * Without SEND_SMS this only requests the permission and returns, leaving the text in the
     * field. With it, the message goes out at once and storage and upload continue on a background
     * coroutine.
     */
    private fun sendSMS(destinationAddress: String, text: String) {
        Log.d("SmsChatActivity", "sendSMS")
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.SEND_SMS
            ) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // Request code 10 keeps this request apart from the CALL_PHONE request, which uses 1.
            // Nothing is sent or stored until the permission is granted.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.SEND_SMS),
                10
            )
            return
        }


        val smsManager = SmsManager.getDefault()

        val sentIntent = Intent("SMS_SENT")
        val sentPendingIntent = PendingIntent.getBroadcast(
            this, 0, sentIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val deliveredIntent = Intent("SMS_DELIVERED")
        val deliveredPendingIntent = PendingIntent.getBroadcast(
            this, 0, deliveredIntent,
            PendingIntent.FLAG_IMMUTABLE
        )


        // divideMessage splits the text into segments the platform can send. They go out as one
        // multipart message, and the null lists request no per-part sent or delivery callbacks.
        val segments = smsManager.divideMessage(text)
        smsManager.sendMultipartTextMessage(phone_number, null, segments, null, null)
        Log.d("SmsChatActivity", "segments: $segments")

        // Copied so the coroutine works on this value. The vars below are filled inside it and
        // keep empty strings when a lookup fails.
        val number = phone_number
        var dateFormatted = ""
        var timeFormatted = ""

        var fname = ""
        var sname = ""
        var stat = ""
        var statId = ""
        var statDate = ""
        // The field is cleared as soon as the message is handed to SmsManager, without waiting for
        // the lookups or the database.
        sms.text.clear()

        recyclerView.scrollToPosition((recyclerView.adapter?.itemCount ?: 0) - 1)

        // Steps run in this order: caller and order lookup, timestamp, local insert, remote
        // upload. A failed lookup is only logged. A failed insert returns before the upload, so
        // only messages stored locally are posted.
        GlobalScope.launch(Dispatchers.IO) {
            try{
                // Both lookups and the stored row use the number with a leading "+48" removed.
                // Numbers without that prefix pass through unchanged.
                val caller = HttpService(this@SmsChatActivity).getCaller(number.removePrefix("+48"))

                val orderInfo =  HttpService(this@SmsChatActivity).getOrderInfoOnly(number.removePrefix("+48"))

                Log.d("SmsChatActivity", "Sms from $caller")
                Log.d("SmsChatActivity", "Smser order info $orderInfo")


                // A null caller or a missing key yields an empty string, and other values are
                // stored through toString().
                fname = (caller?.get("name") ?: "").toString()
                sname = (caller?.get("surname") ?: "").toString()
                stat = orderInfo?.status ?: ""
                statId = orderInfo?.id ?: ""
                statDate = orderInfo?.date ?: ""
            } catch (e: Exception) {
                Log.d("SmsChatActivity", "Error while getting info from com.quanovex.calll db")

            }
            Log.d("SmsChatActivity", "Adding to database")
            // API 26 and up formats with java.time. Older versions use Calendar and
            // SimpleDateFormat. Both give yyyy-MM-dd and HH:mm:ss, stored in separate columns and
            // joined by a space for the upload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val currentDateTime = LocalDateTime.now()

                // Format date and time for storing in separate columns
                val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                val timeFormat = DateTimeFormatter.ofPattern("HH:mm:ss")
                dateFormatted = currentDateTime.format(dateFormat)
                timeFormatted = currentDateTime.format(timeFormat)
            } else {
                val calendar = Calendar.getInstance()
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                val timeFormat = SimpleDateFormat("HH:mm:ss")
                dateFormatted = dateFormat.format(calendar.time)
                timeFormatted = timeFormat.format(calendar.time)
            }
            try{
                val newSms = SmsHistoryItem().apply {
                    content = text
                    phone_number =  number.removePrefix("+48")
                    sms_date = dateFormatted
                    sms_time = timeFormatted
                    // Marks the row as sent by this device. The same "outgoing" tag is posted
                    // remotely below.
                    type = "outgoing"
                    name = fname
                    surname = sname
                    status = stat
                    statusId = statId
                    statusDate = statDate
                }
                repository.insertSmsHistoryItem(newSms)

            } catch (e: Exception) {
                Snackbar.make(findViewById(android.R.id.content), "Błąd w lokalnej bazie, wyślij ponownie.", Snackbar.LENGTH_SHORT).show()
                return@launch
            }
            try{
                // The catch covers only exceptions thrown while starting the post. The completion
                // callback ignores both of its arguments and only logs.
                HttpService(this@SmsChatActivity, null, historyViewModel)
                    .postSmsHistoryData(
                        number.removePrefix("+48"),
                        text,
                        "$dateFormatted $timeFormatted",
                        "outgoing"
                    ) { _, _ ->
                        Log.d("SmsChatActivity", "Uploaded")
                    }
            } catch (e: Exception) {
                Log.e("SmsChatActivity", "Error while sending message data to remote database")
            }
        }


    }

    /**
     * Rejects an empty number with a snackbar. With CALL_PHONE granted, ACTION_CALL dials directly
     * without a dialer screen. Otherwise the permission is requested with code 1 and nothing is
     * dialed on this tap.
     */
    private fun makeCall(phoneNumber: String) {
        if(phoneNumber.length==0){
            Snackbar.make(findViewById(android.R.id.content), "Wystąpił nieoczekiwany błąd", Snackbar.LENGTH_SHORT).show()
            return
        }
        if (ActivityCompat.checkSelfPermission(
                this,
                android.Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val uri = Uri.parse("tel:$phoneNumber")
            val intent = Intent(Intent.ACTION_CALL, uri)
            startActivity(intent)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CALL_PHONE), 1)
        }
    }


    /**
     * Inflates the dialog layout with no parent, so it can later be placed in any dialog window.
     * It binds every order, discussion, refund and calendar field once, and must run before
     * showCustomAlertDialog or the observers touch them.
     */
    private fun initializeDialog() {
        val inflater = LayoutInflater.from(this)
        dialogView = inflater.inflate(R.layout.statistics_dialog, null)
        val statTable = dialogView.findViewById<ConstraintLayout>(R.id.stat_table)
        statTable.setBackgroundResource(R.drawable.rounded_dialog)
        dialogView.setBackgroundResource(R.drawable.rounded_dialog)

        no_connection = dialogView.findViewById<TextView>(R.id.no_connection)
        order_title = dialogView.findViewById<TextView>(R.id.order_title)
        other_info = dialogView.findViewById<LinearLayout>(R.id.other_info)
        order_id = dialogView.findViewById<TextView>(R.id.order_id)
        order_date = dialogView.findViewById<TextView>(R.id.order_date)
        order_status = dialogView.findViewById<TextView>(R.id.order_status)
        ship_status = dialogView.findViewById<TextView>(R.id.ship_status)
        con_tasks_container = dialogView.findViewById<LinearLayout>(R.id.con_tasks_container)
        exe = dialogView.findViewById<TextView>(R.id.exe)
        exe1 = dialogView.findViewById<LinearLayout>(R.id.exe1)
        exe2 = dialogView.findViewById<LinearLayout>(R.id.exe2)
        title_exe1 = dialogView.findViewById<TextView>(R.id.title_exe1)
        title_exe2 = dialogView.findViewById<TextView>(R.id.title_exe2)

        disc = dialogView.findViewById<LinearLayout>(R.id.disc)
        disc_title = dialogView.findViewById<TextView>(R.id.disc_title)
        d_info = dialogView.findViewById<LinearLayout>(R.id.d_info)
        d_date = dialogView.findViewById<TextView>(R.id.d_date)
        d_status = dialogView.findViewById<TextView>(R.id.d_status)

        ref_title = dialogView.findViewById<LinearLayout>(R.id.r_title)
        ref_info = dialogView.findViewById<LinearLayout>(R.id.r_info)
        ref_id = dialogView.findViewById<TextView>(R.id.r_id)
        ref_date = dialogView.findViewById<TextView>(R.id.r_date)
        ref_status = dialogView.findViewById<TextView>(R.id.r_status)

        c_title = dialogView.findViewById<LinearLayout>(R.id.c_title)
        c_id = dialogView.findViewById<TextView>(R.id.c_id)
        c_date = dialogView.findViewById<TextView>(R.id.c_date)
        c_status = dialogView.findViewById<TextView>(R.id.c_status)

    }

    /**
     * Each call builds a new AlertDialog around the same dialogView. Width is 90% of the screen
     * and height is capped at 80%. For example, on a 1080×2400 display the width is 972 px and the
     * height at most 1920 px.
     */
    private fun showCustomAlertDialog() {
        Log.d("SmsChatActivity", "Show")
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(true)

        (dialogView.parent as? ViewGroup)?.removeView(dialogView)

        // The removeView just above is needed because a view that still has a parent from an
        // earlier dialog cannot be added to a new one.
        builder.setView(dialogView)


        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        val maxWidth = (screenWidth * 0.9).toInt()
        val maxHeight = (screenHeight * 0.8).toInt()

        // Create the dialog
        dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)  // Enable canceling by touching outside

        dialog.show()

        // Window background blur is only requested on Android 12 (API 31) and up. Older versions
        // skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            dialog.window?.setBackgroundBlurRadius(50);
        }

        // Set the rounded corner background
        dialog.window?.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.rounded_dialog))

        // Limit the width, let the height wrap the content
        dialog.window?.setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Adjust height if it exceeds the max height
        dialog.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener {
            // Runs on every layout of the dialog window. Once the height is capped it equals
            // maxHeight, so the condition stops firing until the content grows again.
            val actualHeight = dialog.window?.decorView?.height ?: 0
            if (actualHeight > maxHeight) {
                dialog.window?.setLayout(maxWidth, maxHeight)
            }
        }

    }

    /**
     * The isInitialized check is needed because dialog is only assigned when showCustomAlertDialog
     * first runs.
     */
    private fun hideDialog() {
        Log.d("SmsChatActivity", "hideDialog")
        // Hide the dialog
        if (::dialog.isInitialized && dialog.isShowing) {
            dialog.dismiss()
        }
    }


    /**
     * The block inside repeatOnLifecycle runs each time the activity enters STARTED and is
     * cancelled when it drops below that state.
     */
    private fun createViewModelObservers() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeViewModels(this@SmsChatActivity)
            }
        }
    }

    /**
     * Wires the order, caller and error observers to the talk view model.
     */
    private fun observeViewModels(activity: SmsChatActivity) {
        // Every observer is bound to the activity's lifecycle. LiveData delivers values only while
        // the activity is started or resumed, and drops the observers when it is destroyed.
        talkViewModel.callerName.observe(activity, CallerObserver(activity))
        talkViewModel.error.observe(activity, SmsChatErrorObserver(activity))
        talkViewModel.orderDetails.observe(activity, OrderDetailsObserver(activity))
        talkViewModel.connectedTasks.observe(activity, ConnectedTasksObserver(activity))
        talkViewModel.connectedDisc.observe(activity, ConnectedDiscussionsObserver(activity))
        talkViewModel.connectedReturns.observe(activity, ConnectedReturnsObserver(activity))
        talkViewModel.connectedComplaints.observe(activity, ConnectedComplaintsObserver(activity))
        // The blacklist observer is passed as it stands, with no activity argument, unlike the
        // others.
        talkViewModel.blackListedSchema.observe(activity, BlackListedSchemaObserver)
    }
}
