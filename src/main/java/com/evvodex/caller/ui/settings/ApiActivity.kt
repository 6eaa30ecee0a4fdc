package com.evvodex.caller.ui.settings

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.evvodex.caller.DialerApplication
import com.evvodex.caller.HttpService
import com.evvodex.caller.R
import com.evvodex.caller.databinding.ActivityApiBinding
import com.evvodex.caller.databinding.InputTextBinding
import com.evvodex.caller.ui.history.HistoryItemModelFactory
import com.evvodex.caller.ui.history.HomeViewModel

import kotlinx.coroutines.launch

class ApiActivity : AppCompatActivity() {
    private lateinit var binding: ActivityApiBinding
    private lateinit var apiBrick: ConstraintLayout
    private lateinit var addressBrick: ConstraintLayout
    private lateinit var phoneBrick: ConstraintLayout
    private lateinit var addressMain: InputTextBinding
    private lateinit var saveBtn: Button
    internal lateinit var apiKey: TextView
    internal lateinit var address: TextView
    internal lateinit var phoneNumber: TextView

    internal var apiKeyExists: Boolean = false

    /**
     * The factory casts the application to DialerApplication; any other Application class throws
     * on first use of the ViewModel.
     */
    internal val historyViewModel: HomeViewModel by viewModels {
        HistoryItemModelFactory(
            (application as DialerApplication).repository,
            (application as DialerApplication).smsRepository,
            (application as DialerApplication).personRepository,
            (application as DialerApplication).contactRepository
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityApiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        apiBrick = binding.apiBrick
        addressBrick = binding.addressBrick
        phoneBrick = binding.phoneBrick
        addressMain = binding.addressMain
        saveBtn = binding.btnAdd
        apiKey = binding.apiKey
        address = addressMain.address
        phoneNumber = binding.phoneNumber

        // Only digit keys and delete get through to the phone number field
        phoneNumber.setOnKeyListener { v, keyCode, event ->
            event.action != KeyEvent.ACTION_DOWN || (!(7 <= keyCode && keyCode < 17) && keyCode != KeyEvent.KEYCODE_DEL)
        }

        // Only the first stored row fills the fields; apiKeyExists records whether any row exists
        // at all.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each start replaces the observer of the start before.
                historyViewModel.personInfo.removeObservers(this@ApiActivity)
                historyViewModel.personInfo.observe(this@ApiActivity) { info ->
                    if(info.isEmpty()) {
                        Log.d("ApiActivity", "Info: $info")
                        apiKeyExists = false
                    }
                    else {
                        Log.d("ApiActivity", "Info: ${info[0].id}")
                        Log.d("ApiActivity", "Info: ${info[0].address}")
                        apiKeyExists = true
                        // Each field shows the stored value as is, including an empty string.
                        apiKey.text = info[0].api_key.let { info[0].api_key.ifEmpty { "" } }
                        address.text = info[0].address.let { info[0].address.ifEmpty { "" } }
                        phoneNumber.text = info[0].phone_number.let { info[0].phone_number.ifEmpty { "" } }

                    }
                }
            }
        }

        // The token is only logged here; each save fetches it again before sending.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("ApiActivity", "Fetching FCM registration token failed", task.exception)
                return@OnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result

            Log.d("ApiActivity", "token: $token")
        })

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Values are read when the button is clicked, so edits made after observer updates are
        // what get saved.
        saveBtn.setOnClickListener {
            val address = address.text.toString()
            val apiKey = apiKey.text.toString()
            val number = phoneNumber.text.toString()
            handleSaveAll(address, apiKey, number)
        }

        // A brick opens its edit dialog: adding while no row is stored yet, editing once one is.
        apiBrick.setOnClickListener { showDialog(!apiKeyExists, "api") }
        addressBrick.setOnClickListener { showDialog(!apiKeyExists, "address") }
        phoneBrick.setOnClickListener { showDialog(!apiKeyExists, "phone_number") }


    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.settings_menu, menu)
        return true
    }

    /**
     * Any menu item closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    private fun getPhoneNumber(){
        val getNumber = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // line1Number may be null or empty, depending on the SIM and permissions.
        val phone = getNumber.line1Number
        Toast.makeText(this, "Phone Number: $phone", Toast.LENGTH_LONG).show()
    }

    /**
     * Steps run in a fixed order: the address is checked, then the FCM token is fetched, then the
     * data is sent, and only a successful send writes it to the ViewModel. A failure at any step
     * leaves local data unchanged.
     */
    private fun handleSaveAll(address: String, apiKey: String, number: String) {
        val rootView: View = findViewById(android.R.id.content)
        Log.d("ApiActivity", "All : $address : $number")
        // All three values must be non-empty; a value of only spaces still passes.
        if (address.isNotEmpty() && apiKey != "" && number != ""){

            HttpService(this).checkAddress(address) { isSuccessful, message ->
                if (isSuccessful) {
                    // Pobieranie tokenu FCM
                    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            Log.w("ApiActivity", "Fetching FCM registration token failed", task.exception)
                            Snackbar.make(
                                rootView,
                                "Nie udało się pobrać tokenu FCM.",
                                Snackbar.LENGTH_SHORT
                            ).show()
                            return@addOnCompleteListener
                        }

                        val token = task.result
                        Log.d("ApiActivity", "token: $token")
                        Log.d("ApiActivity", "data: $address $number")

                        // Wysłanie danych do serwera
                        HttpService(this).sendPhoneId(
                            id = token,
                            apiKey = apiKey,
                            address = address,
                            number = number
                        ) { success, message ->
                            if (success) {
                                // Dodanie danych do ViewModel po pomyślnym wysłaniu. Only the first save adds
                                // the account row; later saves update it.
                                if (apiKeyExists) {
                                    historyViewModel.updateApiKey(apiKey)
                                    historyViewModel.updateAddress(address)
                                    historyViewModel.updatePhoneNumber(number)
                                } else {
                                    historyViewModel.addPerson(apiKey, address, number)
                                }
                                Snackbar.make(
                                    rootView,
                                    "Zapisano wszystkie dane.",
                                    Snackbar.LENGTH_SHORT
                                ).show()
                            } else {
                                // A failure with a null message is silent, with no snackbar.
                                message?.let {
                                    Snackbar.make(rootView, it, Snackbar.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                } else {
                    // Address check failed; as above, a null message shows nothing.
                    message?.let {
                        Snackbar.make(rootView, it, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        } else {
            Snackbar.make(rootView, "Uzupełnij wszystkie pola.", Snackbar.LENGTH_SHORT).show()
        }
    }


    private fun showDialog(add: Boolean, type: String) {
        val dialog = Dialog(this@ApiActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.edit_sms_sheetlayout)
        // A tap anywhere in the dialog hides the keyboard and consumes the down event.
        dialog.window?.decorView?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(dialog.currentFocus?.windowToken, 0)
                true
            } else {
                false
            }
        }

        val info = dialog.findViewById<EditText>(R.id.sms)
        val saveBtn = dialog.findViewById<Button>(R.id.btn_save_sms)
        val title = dialog.findViewById<TextView>(R.id.title)
        // Only the phone_number type limits input to digits; the other types take free text.
        if (type == "phone_number") info.inputType = InputType.TYPE_CLASS_NUMBER

        if (add) {
            when (type) {
                "address" -> title.setText("Dodaj swój adres Quanovex")
                "phone_number" -> title.setText("Dodaj swój numer telefonu")
                "api" -> title.setText("Dodaj swój klucz API")
            }
        } else {
            when (type) {
                "address" -> title.setText("Edytuj swój adres Quanovex")
                "phone_number" -> title.setText("Edytuj swój numer telefonu")
                "api" -> title.setText("Edytuj swój klucz API")
            }
        }
        info.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Opens the keyboard at once so the focused field can be typed into without a tap.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        var isSuccessfull = true;

        saveBtn.setOnClickListener {
            imm.hideSoftInputFromWindow(info.windowToken, 0)
            // The dialog closes before the request starts, so the reply comes after it is gone;
            // info is still read for the saved value.
            dialog.dismiss()
            Log.d("ApiActivity", "written text: ${info.text}")
            // Types other than "address", "phone_number" and "api" keep the layout's default title
            // and send nothing on save.
            when (type) {
                "address" -> {
                    HttpService(this).checkAddress(info.text.toString()) { isSuccessful, message ->
                        val rootView: View = findViewById(android.R.id.content)

                        if (isSuccessful) {
                            // The local row is written only when the server also returns a
                            // non-null message; a success with no message shows nothing and saves
                            // nothing.
                            message?.let {
                                Snackbar.make(rootView, it, Snackbar.LENGTH_SHORT).show()
                                if (add) {
                                    // Adding creates a row with only the address set; the key and
                                    // number are empty strings.
                                    historyViewModel.addPerson("", info.text.toString(), "")
                                } else {
                                    historyViewModel.updateAddress(info.text.toString())
                                }
                            }
                        } else {
                            message?.let {
                                Snackbar.make(rootView, it, Snackbar.LENGTH_SHORT).show()
                                Log.d("ApiActivity", "Not successful")
                                isSuccessfull = false
                            }
                        }
                    }

                }
                "phone_number" -> {
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            Log.w("ApiActivity", "Fetching FCM registration token failed", task.exception)
                            return@OnCompleteListener
                        }

                        // Get new FCM registration token
                        val token = task.result

                        Log.d("ApiActivity", "token: $token")

                        // The phone number travels in the API-key slot of sendPhoneId with a
                        // prefix, and the address and number slots stay empty; "123456789" is sent
                        // as "add_phone_number 123456789".
                        HttpService(this).sendPhoneId(token, "add_phone_number " + info.text.toString(), "", "") { success, message ->
                            val rootView: View = findViewById(android.R.id.content)

                            if (success) {
                                message?.let {
                                    Snackbar.make(rootView, it, Snackbar.LENGTH_SHORT).show()
                                    if (add) {
                                        historyViewModel.addPerson("", "", info.text.toString())
                                    } else {
                                        historyViewModel.updatePhoneNumber(info.text.toString())
                                    }
                                }
                            } else {
                                message?.let {
                                    Snackbar.make(rootView, it, Snackbar.LENGTH_SHORT).show()
                                }
                            }
                        }
                    })
                }
                "api" -> {
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            Log.w("ApiActivity", "Fetching FCM registration token failed", task.exception)
                            return@OnCompleteListener
                        }

                        // Get new FCM registration token
                        val token = task.result

                        Log.d("ApiActivity", "token: $token")

                        // The API key goes alone in the API-key slot, with empty address and
                        // number.
                        HttpService(this).sendPhoneId(token, info.text.toString(), "", "") { success, message ->
                            val rootView: View = findViewById(android.R.id.content)

                            if (success) {
                                message?.let {
                                    Snackbar.make(rootView, it, Snackbar.LENGTH_SHORT).show()
                                    if (add) {
                                        historyViewModel.addPerson(info.text.toString(), "", "")
                                    } else {
                                        historyViewModel.updateApiKey(info.text.toString())
                                    }
                                }
                            } else {
                                message?.let {
                                    Snackbar.make(rootView, it, Snackbar.LENGTH_SHORT).show()
                                }
                            }
                        }
                    })
                }
            }
        }

        // Window settings follow show(): full width, content height, pinned to the bottom, and a
        // transparent background so only the layout is drawn.
        dialog.show()
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.window!!.setGravity(Gravity.BOTTOM)
    }

}
