/*
 * Shows up to five predefined SMS messages and lets the user add or edit them. The activity
 * observes the home view model's sms list, copies each entry into smsArrayList and installs a
 * fresh SmsAdapter whose item click stores the tapped id in idx and opens the editor dialog. The
 * add button opens the same dialog in add mode unless the adapter already holds five items. On
 * save the dialog calls addSms with the current item count or updateSms with idx, so idx must be
 * set by an item click before an edit is saved.
 */
package com.evvodex.caller.ui.settings

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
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
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.evvodex.caller.DialerApplication
import com.evvodex.caller.R
import com.evvodex.caller.databinding.ActivityMessagesBinding
import com.evvodex.caller.talk.TalkViewModel
import com.evvodex.caller.ui.history.HistoryItemModelFactory
import com.evvodex.caller.ui.history.HomeViewModel
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class MessagesActivity : AppCompatActivity() {

    /**
     * Created lazily on first access through a factory given four repositories from the
     * application object, which must therefore be a DialerApplication.
     */
    val historyViewModel: HomeViewModel by viewModels {
        HistoryItemModelFactory(
            (application as DialerApplication).repository,
            (application as DialerApplication).smsRepository,
            (application as DialerApplication).personRepository,
            (application as DialerApplication).contactRepository
        )
    }
    private lateinit var binding: ActivityMessagesBinding
    internal lateinit var recyclerView: RecyclerView
    private lateinit var addBtn: Button
    private lateinit var talkViewModel: TalkViewModel

    /**
     * Holds no value until a list item is clicked; Delegates.notNull throws IllegalStateException
     * if it is read earlier.
     */
    private var idx by Delegates.notNull<Int>()


    /**
     * Cleared and refilled on each list emission, and the same instance is handed to every new
     * adapter.
     */
    val smsArrayList = ArrayList<SmsData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        talkViewModel = ViewModelProvider(this)[TalkViewModel::class.java]

        binding = ActivityMessagesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        addBtn = binding.btnAdd
        recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each start replaces the observer of the start before, so only one rebuilds the list.
                historyViewModel.smsList.removeObservers(this@MessagesActivity)
                historyViewModel.smsList.observe(this@MessagesActivity) { smsList ->
                    smsArrayList.clear()
                    smsList.forEach {
                        // Only the content and the id of each entry are copied into SmsData.
                        smsArrayList.add(SmsData(it.sms_content, it.id))
                    }
                    // A new adapter replaces the old one on every emission instead of notifying
                    // it, so the whole list is redrawn.
                    recyclerView.adapter = SmsAdapter(smsArrayList) {
                        // The cast expects an Int id; any other type throws ClassCastException.
                        idx = it.id as Int
                        showDialog(onAddClicked = false)
                    }
                }
            }
        }

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        addBtn.setOnClickListener {
            // No adapter yet means the list has not arrived, so no message counts.
            val size = recyclerView.adapter?.itemCount ?: 0
            // Only a count of exactly five blocks adding; with zero to four items the dialog opens
            // in add mode, e.g. three items lead to addSms(3, text) on save.
            if (size == 5) {
                val rootView: View =
                    findViewById(android.R.id.content) // Get the root view of the activity
                Snackbar.make(
                    rootView, "Możesz mieć maksymalnie 5 predefiniowanych wiadomości",
                    Snackbar.LENGTH_LONG
                ).show()
            } else showDialog(onAddClicked = true)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.settings_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Every menu item, the up arrow included, closes the activity.
        this.finish()

        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a new bottom dialog on each call; onAddClicked picks the title and whether saving
     * adds a message or updates the one at idx.
     */
    private fun showDialog(onAddClicked: Boolean) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.edit_sms_sheetlayout)
        // A touch down anywhere on the dialog hides the keyboard, and returning true consumes that
        // event.
        dialog.window?.decorView?.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val inputMethodManager: InputMethodManager =
                    this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val focusedView = dialog.currentFocus?.windowToken
                inputMethodManager.hideSoftInputFromWindow(
                    focusedView, 0
                )
                true
            } else {
                false
            }
        }

        val sms = dialog.findViewById<EditText>(R.id.sms)
        val saveBtn = dialog.findViewById<Button>(R.id.btn_save_sms)
        val title = dialog.findViewById<TextView>(R.id.title)
        if (onAddClicked) title.text = "Dodaj nową wiadomość"
        sms.requestFocus()
        val inputMethodManager: InputMethodManager =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the keyboard open together with the dialog so the focused field can be typed into
        // at once.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        saveBtn.setOnClickListener {
            inputMethodManager.hideSoftInputFromWindow(sms.windowToken, 0)
            dialog.dismiss()
            if (onAddClicked) {
                // The count taken before the new message is added is the first argument, so it
                // equals the number of messages already shown.
                val size = recyclerView.adapter?.itemCount ?: 0
                Log.d("TESTTT", "sms:  $size")
                historyViewModel.addSms(size, sms.text.toString())
            } else historyViewModel.updateSms(idx, sms.text.toString())
        }

        // These window settings make the dialog span the full width, wrap its height, sit at the
        // bottom and show a transparent background behind the layout.
        dialog.show()
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation

        dialog.window!!.setGravity(Gravity.BOTTOM)
    }
}
