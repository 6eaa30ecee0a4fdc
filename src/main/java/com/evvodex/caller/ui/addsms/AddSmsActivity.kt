/*
 * Composes an outgoing SMS to one or more recipients. Typed numbers become removable chips backed
 * by receiverList, while a debounced search over stored contacts fills the suggestion list below.
 * The send button checks the text and the recipients, then sends the message to each one through
 * sendSMS. It then opens the main screen on its SMS history and the chat screen for the first
 * recipient. For each number, sendSMS looks up the caller's name and order details over HTTP on a
 * background coroutine, stores an outgoing history row locally and posts the same record to the
 * remote service.
 */
package com.evvodex.caller.ui.addsms

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.SmsManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.evvodex.caller.DialerApplication
import com.evvodex.caller.HttpService
import com.evvodex.caller.MainActivity
import com.evvodex.caller.R
import com.evvodex.caller.database.SmsHistoryItem
import com.evvodex.caller.database.SmsHistoryRepository
import com.evvodex.caller.databinding.ActivitySmsAddBinding
import com.evvodex.caller.talk.TalkData
import com.evvodex.caller.ui.history.HistoryItemModelFactory
import com.evvodex.caller.ui.history.HomeViewModel
import com.evvodex.caller.ui.smschat.SmsChatActivity
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AddSmsActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySmsAddBinding
    /**
     * Backing list for the suggestion RecyclerView. The adapter is given this same instance, so
     * performSearch refills it in place and then notifies the adapter.
     */
    private val addSmsData = ArrayList<AddSmsData>()
    private lateinit var smsContent: EditText
    private  lateinit var addUserBtn: ImageView
    private lateinit var editText: EditText
    private lateinit var chipGroup: ChipGroup
    private lateinit var recyclerView: RecyclerView
    private lateinit var sendSmsBtn: ImageView
    /**
     * Local SMS history store, set in onCreate from the application before sendSMS writes outgoing
     * rows to it from its background coroutine.
     */
    lateinit var repository: SmsHistoryRepository
    /**
     * Built lazily on first access by the factory from the application's repositories;
     * performSearch reads its contactList.
     */
    private val historyViewModel: HomeViewModel by viewModels {
            val application = application as DialerApplication
            HistoryItemModelFactory(application.repository, application.smsRepository,application.personRepository,application.contactRepository)
    }
    /**
     * Recipient numbers in the order their chips were added. addChipFromInput keeps it free of
     * duplicates, and each chip's close icon removes its own entry.
     */
    private var receiverList = ArrayList<String>()
    /**
     * Milliseconds the search waits after the last edit. Typing "ab" quickly posts a search for
     * "a", cancels it on the next change, and only "ab" runs 200 ms later.
     */
    private val debounceDelay: Long = 200
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The single pending search, held so the next text change can cancel it before it runs.
     */
    private var runnable: Runnable? = null

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository must be set before any send, since sendSMS uses it inside its coroutine.
        val application = applicationContext as DialerApplication
        repository = application.smsHistoryRepository
        binding = ActivitySmsAddBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        smsContent = binding.sms
        addUserBtn = binding.addUserBtn
        editText = binding.editText
        chipGroup = binding.chipGroup
        sendSmsBtn = binding.sendSmsBtn
        smsContent.isFocusableInTouchMode = true
        smsContent.isCursorVisible = true
        smsContent.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // uruchamianie widoczności kursora
                smsContent.isCursorVisible = true
            }
        }
        smsContent.setOnClickListener {
            smsContent.isCursorVisible = true
        }
        // Consumes every editor action on the message field, so the keyboard action keeps focus
        // and the cursor there instead of moving on.
        smsContent.setOnEditorActionListener { _, _, _ ->
            smsContent.isCursorVisible = true
            smsContent.isFocusableInTouchMode = true
            smsContent.requestFocus()
            true
        }
        sendSmsBtn.setOnClickListener{
            val rootView = findViewById<View>(android.R.id.content)
        // Checks run in order: empty text, then no recipients, then every recipient must be
        // exactly nine digits. A single bad entry such as "+48123456789" (twelve characters)
        // blocks the whole send and shows the invalid-recipients snackbar.
        if(smsContent.text.length==0){
            val snackbar = Snackbar.make(rootView, "Nie można wysłać pustej wiadomości.", Snackbar.LENGTH_SHORT)
            snackbar.show()
        }
            else if(receiverList.isEmpty()){
                val snackbar = Snackbar.make(rootView, "Nie dodano żadnego odbiorcy do wiadomości.", Snackbar.LENGTH_SHORT)
                snackbar.show()
        }
            else if(receiverList.all { it.length == 9 && it.all { char -> char.isDigit() } }){
                // Sends the same text to each recipient in turn. Without the SEND_SMS permission,
                // sendSMS requests it and returns for each number, but the screens below still
                // open.
                for(ele in receiverList){
                    Log.d("AddSmsActivity", "To $ele - $smsContent")
                    sendSMS(ele, smsContent.text.toString())
                }

                // The chat opens for the first recipient only; with ["111111111", "222222222"] it
                // shows the conversation with "111111111".
                val intent = Intent(this, SmsChatActivity::class.java)
                intent.putExtra("number", receiverList[0])
                // MainActivity is started first and asked to show the SMS history fragment, so the
                // chat screen started after it sits above it.
                val backIntent = Intent(this, MainActivity::class.java)
                backIntent.putExtra("openFragment", "SmsHistoryFragment")
                backIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                backIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(backIntent)
                backIntent.flags = 0
                startActivity(intent)
        }
            else{
                val snackbar = Snackbar.make(rootView, "Wiadomość zawiera niepoprawnych odbiorców", Snackbar.LENGTH_SHORT)
                snackbar.show()
            }

        }
        // The adapter holds addSmsData itself, so every later change to that list must be followed
        // by a notify call.
        recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        val adapter = AddSmsAdapter(addSmsData)
        recyclerView.adapter = adapter
        addUserBtn.setOnClickListener {
            addChipFromInput(editText, chipGroup)
        }
        // Adds a chip on the keyboard's Done action or on an Enter key-down. Returning false for
        // any other action leaves it to the default handling.
        editText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                // Dodaj chip po naciśnięciu ENTER
                addChipFromInput(editText, chipGroup)
                true
            } else {
                false
            }
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nieużywane
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Usuń poprzedni zaplanowany Runnable, jeśli istnieje
                runnable?.let { handler.removeCallbacks(it) }
            }

            override fun afterTextChanged(s: Editable?) {
                // Zaplanuj Runnable po opóźnieniu
                runnable = Runnable {
                    // Runs on the main looper after the delay, using the text as it stood at this
                    // edit.
                    performSearch(s.toString())
                }
                handler.postDelayed(runnable!!, debounceDelay)
            }
        })

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.new_sms_menu, menu)
        // The cancel item is drawn with a custom layout showing its title. A custom action view
        // does not route its clicks to onOptionsItemSelected, so the listener below forwards them.
        val menuItem = menu!!.findItem(R.id.action_cancel)
        val itemView = layoutInflater.inflate(R.layout.custom_menu_item, null) as LinearLayout
        menuItem.actionView = itemView
        val itemText = itemView.findViewById<TextView>(R.id.menu_item_text)
        itemText.text = menuItem.title

        // Obsługa kliknięcia na LinearLayout
        itemView.setOnClickListener {
            onOptionsItemSelected(menuItem)
        }

        return true
    }

    /**
     * Cancel closes the screen without sending; every other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_cancel -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    /**
     * Turns the trimmed input into a chip and a receiverList entry, without checking its format;
     * the send button does that. Blank input does nothing. A duplicate adds no chip but still
     * clears the field, so entering " 123456789 " twice leaves one chip.
     */
    private fun addChipFromInput(editText: EditText, chipGroup: ChipGroup) {
        val text = editText.text.toString().trim()
        if (text.length > 0) {
            if (!receiverList.contains(text)) {
                val chip = Chip(this)
                chip.text = text
                chip.isCloseIconVisible = true
                // The listener captures this chip and its text, so closing removes exactly that
                // chip and its matching entry from receiverList.
                val chipClick = View.OnClickListener {
                    chipGroup.removeView(chip)
                    receiverList.remove(text)
                    Log.d("AddSmsActivity", "current list: " + receiverList)
                }

                chip.setOnCloseIconClickListener(chipClick)
                chipGroup.addView(chip)
                receiverList.add(text)
            }
            editText.text.clear()
            Log.d("AddSmsActivity", "current list: " + receiverList)
        }
    }

    /**
     * Lists the stored contacts whose number or name contains the typed text; empty text lists none.
     */
    private fun performSearch(query: String) {
        // Suspends until the contact LiveData gives a first value, then matches by substring.
        // Query "600" lists every contact whose number contains "600", and letters match anywhere
        // in "first_name surname", ignoring case.
        lifecycleScope.launch {
            val contacts = historyViewModel.contactList.asFlow().first()
            // The list is cleared before filtering, so a blank query leaves the suggestions empty.
            addSmsData.clear()
            contacts.filter { query.isNotBlank() && (it.phone_number.contains(query.trim()) || "${it.first_name} ${it.surname}".contains(query.trim(), ignoreCase = true)) }
                .mapTo(addSmsData) { AddSmsData(it.first_name, it.surname, it.phone_number, it.order_id, it.order_date, "") }
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
    /**
     * Sends one message and records it. The SMS goes out as the parts returned by divideMessage,
     * with no sent or delivery callbacks passed. The lookups, the storage and the remote post run
     * on an IO coroutine that is not tied to this activity's lifecycle.
     */
    private fun sendSMS(destinationAddress: String, text: String) {
        Log.d("SmsChatActivity","sendSMS")

        // Without the permission it is asked for, and nothing is sent or stored.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.SEND_SMS), 10)
            return
        }
        val smsManager = SmsManager.getDefault()

        val sentPI: PendingIntent = PendingIntent.getBroadcast(this, 0, Intent("SMS_SENT"), PendingIntent.FLAG_IMMUTABLE)
        val deliveredPI: PendingIntent = PendingIntent.getBroadcast(this, 0, Intent("SMS_DELIVERED"), PendingIntent.FLAG_IMMUTABLE)

        val messageParts: ArrayList<String> = smsManager.divideMessage(text)
        // A leading "+48" is dropped from the number sent and from every lookup and record, so
        // "+48123456789" becomes "123456789"; numbers without it pass unchanged.
        smsManager.sendMultipartTextMessage(destinationAddress.removePrefix("+48"), null, messageParts, null, null)
        Log.d("SmsChatActivity","segments: $messageParts")

        // Empty defaults stored in the record when the lookups fail or return nothing; the
        // coroutine assigns them before building the item.
        var dateFormatted: String = ""
        var timeFormatted: String = ""
        var fname: String  = ""
        var sname: String = ""
        var stat:String = ""
        var statId:String = ""
        var statDate: String = ""
        recyclerView.scrollToPosition((recyclerView.adapter?.itemCount ?: 0) - 1)
        GlobalScope.launch(Dispatchers.IO) {
            // Both lookups run before any field is assigned. An exception in either leaves all
            // five fields empty, and the local row is still written.
            try {
                val callerSms = HttpService(this@AddSmsActivity).getCaller(destinationAddress.removePrefix("+48"))
                val orderInfo: TalkData.OrderDetails? = HttpService(this@AddSmsActivity).getOrderInfoOnly(destinationAddress.removePrefix("+48"))
                Log.d("SmsChatActivity","Sms from $callerSms")
                Log.d("SmsChatActivity","Smser order info $orderInfo")
                fname = callerSms?.get("name")?.toString()?: ""
                sname = callerSms?.get("surname")?.toString()?: ""
                stat = orderInfo?.status?: ""
                statId = orderInfo?.id?: ""
                statDate = orderInfo?.date?: ""

            } catch (e: Exception) {
                Log.d("SmsChatActivity","Error while getting info from com.quanovex.calll db")
            }
            Log.d("SmsChatActivity","Adding to database")
            // Date and time come from the device clock when the row is built, not when the SMS was
            // handed over. Both branches give a "yyyy-MM-dd" date and a 24-hour "HH:mm:ss" time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val currentDateTime = LocalDateTime.now()
                val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                dateFormatted = currentDateTime.format(dateFormatter)
                val timeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")
                timeFormatted = currentDateTime.format(timeFormatter)
            } else {
                val calendar = Calendar.getInstance()
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                val timeFormat = SimpleDateFormat("HH:mm:ss")

                dateFormatted = dateFormat.format(calendar.time)
                timeFormatted = timeFormat.format(calendar.time)
            }
            val item = SmsHistoryItem()
            item.content = text
            item.phone_number = destinationAddress.removePrefix("+48")
            item.sms_date = dateFormatted
            item.sms_time = timeFormatted
            item.type = "outgoing"
            item.name = fname
            item.surname = sname
            item.status = stat
            item.statusId = statId
            item.statusDate = statDate
            // The local insert comes before the remote post, so the history keeps the message even
            // when the post fails.
            repository.insertSmsHistoryItem(item)
            try
            {

                // Posts the record with date and time joined by one space. The callback may not
                // run on the main thread, so the error toast is moved to the UI thread.
                val smsData = HttpService(this@AddSmsActivity,null, historyViewModel).postSmsHistoryData(
                    phoneNumber = destinationAddress.removePrefix("+48"),
                    message = text,
                    date = "$dateFormatted $timeFormatted",
                    type = "outgoing") { response, errorMessage ->
                    if (response != null) {
                        Log.d("SmsChatActivity", "Received JSON response: $response")
                    } else {
                        Log.d("SmsChatActivity", "Error out of service: $errorMessage")
                        runOnUiThread{
                            Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            } catch (e: Exception) {
                Log.e("SmsChatActivity", "Error while sending message data to remote database")
            }
        }
    }



    override fun onDestroy() {

        // Empties the suggestion list shared with the adapter as the screen is destroyed.
        addSmsData.clear()
        super.onDestroy()
    }
}
