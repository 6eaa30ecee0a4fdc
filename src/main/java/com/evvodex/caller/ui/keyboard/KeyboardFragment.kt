/*
 * Shows a phone dialpad, keeps the dialled number in a DashboardViewModel and places a call from
 * it. onCreateView inflates the binding, installs the toolbar as the action bar, links the keys to
 * the view model, and mirrors the view model's number LiveData into the number TextView. Key
 * presses flow to addText or removeText, and the TextView shows the value that comes back through
 * the observer. The call button reads that displayed text back, strips the spaces and passes it to
 * makeCall. The binding and every view field are valid only between onCreateView and
 * onDestroyView.
 */
package com.evvodex.caller.ui.keyboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.evvodex.caller.R
import com.evvodex.caller.database.HistoryItemDatabase
import com.evvodex.caller.databinding.FragmentKeyboardBinding
import com.evvodex.caller.ui.settings.SettingsActivity
import kotlinx.coroutines.launch

class KeyboardFragment : Fragment() {
    private var _binding: FragmentKeyboardBinding? = null
    /**
     * Non-null view of the binding; it throws if read before onCreateView or after onDestroyView
     * has cleared _binding.
     */
    private val binding get() = _binding!!

    lateinit var dashboardViewModel: DashboardViewModel
    lateinit var number: TextView

    private lateinit var deleteChar: ImageView
    private lateinit var callBtn: ImageView
    private lateinit var btn0: Button
    private lateinit var btn1: Button
    private lateinit var btn2: Button
    private lateinit var btn3: Button
    private lateinit var btn4: Button
    private lateinit var btn5: Button
    private lateinit var btn6: Button
    private lateinit var btn7: Button
    private lateinit var btn8: Button
    private lateinit var btn9: Button
    private lateinit var btnStar: Button
    private lateinit var btnHash: Button

    private lateinit var bottomsheet: Button
    private lateinit var btnHist: Button


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to this fragment, so the typed number survives configuration
        // changes but is not shared with other fragments.
        dashboardViewModel =
            ViewModelProvider(this).get(DashboardViewModel::class.java)

        _binding = FragmentKeyboardBinding.inflate(inflater, container, false)

        callBtn = binding.phoneCall
        deleteChar = binding.delete
        number = binding.number

        val toolbar = binding.toolbar

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        // Lets onCreateOptionsMenu inflate call_menu into the toolbar now serving as the action
        // bar; the toolbar's own click listener below handles the settings item.
        setHasOptionsMenu(true)
        val overflowIcon = ResourcesCompat.getDrawable(resources, R.drawable.three_dots, null)
        toolbar.overflowIcon = overflowIcon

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
        btnHist = binding.btnHist

        // The coroutine belongs to the fragment's lifecycle, while the observer is bound to the
        // view's lifecycle, so it is removed along with the view.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each start replaces the observer of the start before.
                dashboardViewModel.number.removeObservers(viewLifecycleOwner)
                dashboardViewModel.number.observe(viewLifecycleOwner, Observer { number ->
                    this@KeyboardFragment.number.text = number.toString()
                })
            }
        }

        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_settings -> {
                    val intent = Intent(context, SettingsActivity::class.java)
                    startActivity(intent.apply {
                        // The settings screen is launched with FLAG_ACTIVITY_NEW_TASK set.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                    true
                }
                else -> false
            }
        }

        createListeners()

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.call_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Deletes the history database file and clears the cached singleton while holding this
     * fragment's lock, then calls getDatabase with INSTANCE already null.
     */
    private fun resetDatabase(context: Context) {
        synchronized(this) {
            context.deleteDatabase("HistoryItemDatabase")
            HistoryItemDatabase.INSTANCE = null
        }
        HistoryItemDatabase.getDatabase(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun createListeners() {
        // The array order makes the index the key's value: 0 to 9 are digits, 10 is star and 11 is
        // hash.
        val buttons = arrayOf(btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnStar, btnHash)
        for (i in buttons.indices) {
            buttons[i].setOnClickListener {
                // Spaces are left out of the count, so a key is accepted while ten or fewer
                // symbols are shown, giving at most eleven.
                val numLength = (number.text.toString().replace(" ", "").length)
                if (numLength <= 10) {
                    if (i <= 9) {
                        // This inserts a space before every third digit. With "123" shown, the
                        // stripped length is 3, so pressing 4 adds " 4" and the display becomes
                        // "123 4". The isNotEmpty check stops the first digit from being preceded
                        // by a space.
                        if (number.text.toString().replace(" ", "").length % 3 == 0
                            && number.text.toString().isNotEmpty()
                        ) {
                            dashboardViewModel.addText(" $i")
                        } else {
                            dashboardViewModel.addText(i.toString())
                        }
                    }
                    // Star and hash are added without the grouping space, but they still count
                    // toward the length used for grouping.
                    if (i == 10) {
                        dashboardViewModel.addText("*")
                    }
                    if (i == 11) {
                        dashboardViewModel.addText("#")
                    }
                }
            }
        }

        deleteChar.setOnClickListener {
            dashboardViewModel.removeText()
        }

        callBtn.setOnClickListener {
            // The number is read from the displayed text, not from the view model, with the
            // grouping spaces removed. Any star or hash stays in the string.
            makeCall(number.text.toString().replace(" ", ""))
        }
    }

    /**
     * Only a nine-character number is dialled; any other length shows a snackbar. With CALL_PHONE
     * granted, an ACTION_CALL intent with a tel: URI is started. Otherwise the hosting activity
     * requests the permission with request code 1, and nothing is dialled on this press.
     */
    private fun makeCall(phoneNumber: String) {
        val context = requireContext()

        // Sprawdzenie czy numer ma dokładnie 9 znaków
        if (phoneNumber.length != 9) {
            Snackbar.make(
                requireView(),
                "Numer telefonu musi zawierać dokładnie 9 znaków",
                Snackbar.LENGTH_LONG
            ).show()
            return
        }

        // Sprawdzenie, czy aplikacja ma uprawnienie do wykonania połączeń
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            Log.d("TESTEST", phoneNumber)
            val uri = Uri.parse("tel:$phoneNumber")
            Log.d("TESTEST 2", uri.toString())
            val callIntent = Intent(Intent.ACTION_CALL, uri)

            startActivity(callIntent)
        } else {
            // Jeśli nie ma uprawnień, prośba o nie od użytkownika
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(android.Manifest.permission.CALL_PHONE),
                1
            )
        }
    }
}
