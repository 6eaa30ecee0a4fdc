/*
 * Shows one row per phone number, taken from the latest SMS for each number and sorted newest
 * first. Rows can be filtered by phone-number prefix, and a selection mode lets the user delete
 * conversations. The observer on smsViewModel.latestSmsPerPerson rebuilds smsArrayList and a new
 * SmsAdapter on every change. performSearch builds the adapter again from the filtered rows after
 * a 200 ms debounce. Selection mode is opened from the toolbar and closed by delete, cancel,
 * typing or view destruction. It is held in isAlternateMenu, checkboxVisibility and
 * deleteSmsArrayList, and every exit path shows the bottom navigation again, hides the action bar
 * and rebuilds the options menu.
 */
package com.evvodex.caller.ui.sms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evvodex.caller.DialerApplication
import com.evvodex.caller.R
import com.evvodex.caller.databinding.FragmentSmsHistoryBinding
import com.evvodex.caller.talk.TalkData
import com.evvodex.caller.talk.TalkViewModel
import com.evvodex.caller.ui.addsms.AddSmsActivity
import com.evvodex.caller.ui.history.HistoryItemModelFactory
import com.evvodex.caller.ui.history.HomeViewModel
import com.evvodex.caller.ui.settings.SettingsActivity
import com.evvodex.caller.ui.smschat.SmsChatActivity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmsHistoryFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentSmsHistoryBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private lateinit var recyclerView: RecyclerView
    /**
     * Replaced each time the list or the search result is rebuilt, and null until the first data
     * arrives, which is why every call on it uses ?.
     */
    internal var adapter: SmsAdapter? = null
    /**
     * Full unfiltered list, newest first, replaced as a whole by the observer; performSearch
     * filters this list, never the adapter's rows.
     */
    var smsArrayList = ArrayList<SmsHistoryData>()
    lateinit var talkViewModel : TalkViewModel
    /**
     * Filled by performSearch with one entry per row of smsArrayList, in the same order, whatever
     * the search shows.
     */
    var orders = ArrayList<TalkData.OrderDetails?>()
    /**
     * Remembered so that each newly built adapter starts with the same checkbox visibility as the
     * one it replaces.
     */
    private var checkboxVisibility = false
    /**
     * True while selection mode is open; it picks which menu onCreateOptionsMenu inflates and
     * stops row clicks from opening the chat.
     */
    internal var isAlternateMenu = false
    private lateinit var actionbar: LinearLayout
    private lateinit var deleteBtn: TextView
    private lateinit var checkAllBtn: CheckBox

    // Filter search stuff
    var filteredSmsArrayList = ArrayList<SmsHistoryData>()
    private lateinit var searchHistory: EditText
    /**
     * Milliseconds the input must stay unchanged before a search runs.
     */
    private val debounceDelay: Long = 200
    /**
     * Bound to the main looper, so performSearch runs on the UI thread and may touch views
     * directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null

    /**
     * Rows picked for deletion; the toggle callbacks check contains before adding, so a row is
     * never held twice.
     */
    var deleteSmsArrayList = ArrayList<SmsHistoryData>()
    /**
     * The factory block runs lazily on first access, so this needs the fragment to be attached to
     * its activity.
     */
    internal val smsViewModel: SmsViewModel by viewModels {
        val smsHistoryRepository = (requireActivity().application as DialerApplication).smsHistoryRepository
        SmsItemModelFactory(smsHistoryRepository)
    }
    private val historyViewModel: HomeViewModel by viewModels {
        val repository = (requireActivity().application as DialerApplication).repository
        val smsRepository = (requireActivity().application as DialerApplication).smsRepository
        val personRepository = (requireActivity().application as DialerApplication).personRepository
        val contactRepository = (requireActivity().application as DialerApplication).contactRepository
        HistoryItemModelFactory(repository, smsRepository, personRepository, contactRepository)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val context: Context = requireContext()
        // The HTTP service is set up here, before performSearch calls getLastOrder.
        talkViewModel = ViewModelProvider(this).get(TalkViewModel::class.java)
        talkViewModel.initializeHttpService(context)
        _binding = FragmentSmsHistoryBinding.inflate(inflater, container, false)
        val root: View = binding.root

        actionbar = binding.actionbar
        deleteBtn = binding.deleteBtn
        checkAllBtn = binding.checkAll

        searchHistory = binding.searchHistory
        searchHistory.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing closes selection mode first and drops the selection, so a search never
                // starts with rows that may disappear from view.
                if(isAlternateMenu){
                    deleteSmsArrayList.clear()
                    adapter?.updateCheckBoxVisibility(false)
                    checkboxVisibility = false

                    val bottomNav: BottomNavigationView = requireActivity().findViewById(R.id.nav_view)
                    bottomNav.visibility = View.VISIBLE
                    actionbar.visibility = View.GONE
                    isAlternateMenu = false
                    activity?.invalidateOptionsMenu()
                }

                // Remove previous callback
                runnable?.let { handler.removeCallbacks(it) }
            }

            // onTextChanged cancels the pending search and this posts a new one, so only the last
            // text runs. Typing "0" at 0 ms and "05" at 100 ms gives one search for "05" at 300
            // ms.
            override fun afterTextChanged(s: Editable?) {
                // Delay the search operation
                runnable = Runnable { performSearch(s.toString()) }
                handler.postDelayed(runnable!!, debounceDelay)
            }
        })

        // Runs the block on each start, after onCreateView has returned, so recyclerView is
        // already assigned when the observer fires.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each start replaces the observers of the start before.
                smsViewModel.history_sms_list.removeObservers(viewLifecycleOwner)
                smsViewModel.latestSmsPerPerson.removeObservers(viewLifecycleOwner)
                smsViewModel.history_sms_list.observe(viewLifecycleOwner) {
                    Log.d("SmsHistoryFragment", "Test: $it")
                }

                smsViewModel.latestSmsPerPerson.observe(viewLifecycleOwner) { smsHistoryItems ->
                    Log.d("SmsHistoryFragment", "latests: ${smsHistoryItems.map{it.phone_number}}")
                    // The sort key is the parsed date and time formatted again as zero-padded text
                    // with the most significant field first. Descending text order is then
                    // chronological: a time read as 9:05 becomes 09:05:00 and sorts below
                    // 10:00:00. Text that fails to parse throws.
                    val sortedList = smsHistoryItems.sortedByDescending { item ->
                        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        val dateTime = dateFormat.parse("${item.sms_date} ${item.sms_time}")!!
                        dateFormat.format(dateTime)
                    }
                    // Null optional fields become empty strings, so the adapter never sees null.
                    smsArrayList = ArrayList(sortedList.map { item ->
                        SmsHistoryData(
                            item.id,
                            item.content,
                            item.sms_date,
                            item.sms_time,
                            item.phone_number,
                            item.type,
                            item.status ?: "",
                            item.statusId ?: "",
                            item.statusDate ?: "",
                            item.name ?: "",
                            item.surname ?: "",
                        )
                    })

                    // The adapter is built inside withContext(Dispatchers.Main), because views may
                    // only change on the UI thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Switch to the main thread to update the UI
                        withContext(Dispatchers.Main) {
                            // A fresh adapter is built for each emission. The first callback opens
                            // the chat for the row's number. The second toggles the row in
                            // deleteSmsArrayList.
                            recyclerView.adapter = SmsAdapter(smsArrayList, { smsData ->
                                if (!isAlternateMenu) {
                                    val intent = Intent(context, SmsChatActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    intent.putExtra("number", smsData.phone_number)
                                    startActivity(intent)
                                }
                            }, { smsData ->
                                if (deleteSmsArrayList.contains(smsData)) {
                                    // Removing any row means not all rows are selected any more,
                                    // so the select-all box is cleared.
                                    if(checkAllBtn.isChecked){
                                        checkAllBtn.isChecked = false
                                    }
                                    deleteSmsArrayList.remove(smsData)
                                } else {
                                    deleteSmsArrayList.add(smsData)
                                }

                                Log.d("SmsHistoryFragment", " hi: $deleteSmsArrayList")
                            })

                            // Kept as SmsAdapter so the menu and search handlers can switch
                            // checkbox visibility and checked state. An open selection mode and
                            // search stay in force over the new list.
                            adapter = recyclerView.adapter as SmsAdapter
                            adapter?.updateCheckBoxVisibility(checkboxVisibility)
                            if (searchHistory.text.isNotEmpty()) performSearch(searchHistory.text.toString())
                        }
                    }
                }
            }
        }

        // Toolbar stuff
        val toolbar = binding.toolbar
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        // Needed for onCreateOptionsMenu to be called; each invalidateOptionsMenu below then makes
        // it inflate again for the current mode.
        setHasOptionsMenu(true)

        var overflowIcon =
                ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.three_dots,
                        null
                )
        toolbar.overflowIcon = overflowIcon

        // Passes the phone number of every selected row to the view model, then clears the
        // selection and returns the screen to normal mode.
        deleteBtn.setOnClickListener {
            Log.d(
                    "SmsHistoryFragment",
                    "Delete"
            )

            val phoneList = deleteSmsArrayList.map { it.phone_number }
            smsViewModel.deleteSmsHistoryItemsByPhoneNumbers(phoneList)

            deleteSmsArrayList.clear()
            adapter?.updateCheckBoxCheck(false)
            checkAllBtn.isChecked = false
            val bottomNav: BottomNavigationView = requireActivity().findViewById(R.id.nav_view)
            bottomNav.visibility = View.VISIBLE
            actionbar.visibility = View.GONE

            checkboxVisibility = false
            isAlternateMenu = false
            activity?.invalidateOptionsMenu()
        }

        checkAllBtn.setOnClickListener{
            // "All" is every row the list shows, a search's result included. ArrayList equality
            // compares elements in order, so a selection built by hand in a different order does
            // not count as "all". Selecting all takes a copy, so later removals never change the
            // shown list.
            val shownList = adapter?.dataList ?: arrayListOf()
            if(deleteSmsArrayList != shownList){
                deleteSmsArrayList = shownList.toCollection(ArrayList())
                adapter?.updateCheckBoxCheck(true)
            } else {
                deleteSmsArrayList.clear()
                adapter?.updateCheckBoxCheck(false)
            }
        }

        // Assigned after the observer launch above, which is safe because that block runs only
        // once the fragment is started.
        recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)

        // Handles the settings, delete and custom-icon items and returns false for any other item
        // so that it passes through unhandled.
        toolbar.setOnMenuItemClickListener {
            return@setOnMenuItemClickListener if (it.itemId == R.id.action_settings) {
                val intent = Intent(context, SettingsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                true
            } else if (it.itemId == R.id.action_delete) {
                Log.d("SmsHistoryFragment", "action_delete")
                // Enters selection mode: checkboxes appear, the bottom navigation is hidden in
                // favour of the delete action bar, and the menu is rebuilt as the alternate menu.
                adapter?.updateCheckBoxVisibility(true)

                checkboxVisibility = true
                val bottomNav: BottomNavigationView = requireActivity().findViewById(R.id.nav_view)
                bottomNav.visibility = View.GONE



                actionbar.visibility = View.VISIBLE
                isAlternateMenu = true
                activity?.invalidateOptionsMenu()
                true
            } else if (it.itemId == R.id.action_custom_icon) {
                Log.d("SmsHistoryFragment", "action_custom_icon")
                val intent = Intent(context, AddSmsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                true
            } else {
                false
            }
        }

        return root
    }

    /**
     * Normal mode inflates the history menu. Selection mode inflates a menu whose cancel item
     * shows a custom view with the item's title. Because that view receives the taps, its listener
     * forwards them to onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if(!isAlternateMenu){
            inflater.inflate(R.menu.sms_history_menu, menu)
        } else {
            inflater.inflate(R.menu.new_sms_menu, menu)

            val customMenuItem = menu.findItem(R.id.action_cancel)
            // Inflated without a parent, since the menu item owns and lays out the view.
            val customView = layoutInflater.inflate(R.layout.custom_menu_item, null) as LinearLayout
            customMenuItem.actionView = customView

            val menuTextView = customView.findViewById<TextView>(R.id.menu_item_text)
            menuTextView.text = customMenuItem.title

            customView.setOnClickListener {
                this.onOptionsItemSelected(customMenuItem)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Cancel clears the selection and the select-all box, hides the checkboxes and restores normal
     * mode; any other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if(item.itemId == R.id.action_cancel){
            deleteSmsArrayList.clear()
            adapter?.updateCheckBoxCheck(false)
            checkAllBtn.isChecked = false
            adapter?.updateCheckBoxVisibility(false)

            checkboxVisibility = false
            val bottomNav: BottomNavigationView = requireActivity().findViewById(R.id.nav_view)
            bottomNav.visibility = View.VISIBLE

            actionbar.visibility = View.GONE
            isAlternateMenu = false
            activity?.invalidateOptionsMenu()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The bottom navigation belongs to the activity and outlives this view, so it is shown again
     * here. The mode flags are reset so that the next view starts with the normal menu.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        adapter?.updateCheckBoxVisibility(false)
        val bottomNav: BottomNavigationView = requireActivity().findViewById(R.id.nav_view)
        bottomNav.visibility = View.VISIBLE

        actionbar.visibility = View.GONE
        checkboxVisibility = false
        isAlternateMenu = false
        activity?.invalidateOptionsMenu()

        _binding = null
    }

    /**
     * Matches rows whose phone number starts with the query, ignoring case; "05" matches "0555"
     * but not "1055", and an empty query matches every row. The new adapter is set only after
     * getLastOrder has returned for every row of the full list.
     */
    private fun performSearch(query: String) {
        Log.d("SmsHistoryFragment", "Searching $query")
        filteredSmsArrayList = ArrayList(smsArrayList.filter {
                it.phone_number.startsWith(
                        query,
                        ignoreCase = true
                )
        })
        lifecycleScope.launch {
            // Fetch the last order for every phone number in the full list
            orders = withContext(Dispatchers.IO) {
                // One getLastOrder call per row, run one after another on the IO dispatcher.
                ArrayList(smsArrayList.map { smsData ->
                    talkViewModel.getLastOrder(smsData.phone_number)
                })
            }

            // Same click and toggle behaviour as the observer's adapter, but it shows only the
            // filtered rows.
            recyclerView.adapter = SmsAdapter(filteredSmsArrayList, { smsData ->
                if (!isAlternateMenu) {
                    val intent = Intent(context, SmsChatActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("number", smsData.phone_number)
                    startActivity(intent)
                }
            }, { smsData ->
                if (deleteSmsArrayList.contains(smsData)) {
                    if(checkAllBtn.isChecked){
                        checkAllBtn.isChecked = false
                    }
                    deleteSmsArrayList.remove(smsData)
                } else {
                    deleteSmsArrayList.add(smsData)
                }

                Log.d("SmsHistoryFragment", " hi: $deleteSmsArrayList")
            })

            adapter = recyclerView.adapter as SmsAdapter
            // Keeps an open selection mode's checkboxes visible on the filtered list.
            adapter?.updateCheckBoxVisibility(checkboxVisibility)
        }
    }
}
