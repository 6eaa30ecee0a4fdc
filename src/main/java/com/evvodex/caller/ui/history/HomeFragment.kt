/*
 * Shows the call history list on the home screen. The fragment inflates its layout, connects a
 * RecyclerView to a HistoryAdapter, and makes its toolbar the activity's action bar, with a
 * settings entry in the menu. The view model is built by HistoryItemModelFactory from four
 * repositories held by DialerApplication. Each time the history LiveData emits, every item is
 * mapped to a HistoryData with an icon for its direction and answer state and a shortened date,
 * and the new list is handed to the adapter. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.evvodex.caller.ui.history

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvodex.caller.DialerApplication
import com.evvodex.caller.R
import com.evvodex.caller.databinding.FragmentHomeBinding
import com.evvodex.caller.ui.settings.SettingsActivity
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {

    private var _binding: FragmentHomeBinding? = null
    /**
     * The factory lambda runs on the first access of historyViewModel, at the observe call in
     * onCreateView, when the fragment is already attached and requireActivity succeeds.
     */
    private val historyViewModel by viewModels<HomeViewModel> {
        val repository = (requireActivity().application as DialerApplication).repository
        val smsRepository = (requireActivity().application as DialerApplication).smsRepository
        val personRepository = (requireActivity().application as DialerApplication).personRepository
        val contactRepository = (requireActivity().application as DialerApplication).contactRepository
        HistoryItemModelFactory(repository, smsRepository, personRepository, contactRepository)
    }


    private lateinit var recyclerView : RecyclerView

    lateinit var historyAdapter: HistoryAdapter

    /**
     * Throws NullPointerException outside the span from inflation in onCreateView to
     * onDestroyView.
     */
    private val binding get() = _binding!!

    @SuppressLint("LogNotTimber")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val context: Context = requireContext()
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root
        recyclerView = binding.recyclerView

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)

        historyAdapter = HistoryAdapter(context)
        recyclerView.adapter = historyAdapter

        val toolbar = binding.toolbar
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        // Needed so that onCreateOptionsMenu is called and the menu is inflated into the support
        // toolbar.
        setHasOptionsMenu(true)

        val overflowIcon = ResourcesCompat.getDrawable(resources, R.drawable.three_dots, null)
        toolbar.overflowIcon = overflowIcon

        val historyItems = historyViewModel.historyItems

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        historyItems.observe(viewLifecycleOwner) { historydata ->
            Log.d("HomeFragment", "Observer triggered with ${historydata.size} items")
            val newHistory: MutableList<HistoryData> = mutableListOf()
            lifecycleScope.launch {
                val daysIncluded = mutableListOf<String>()
                for (item in historydata) {
                    // The default is outgoing and answered. do_call false switches to the incoming
                    // icons, and do_answer false picks the no-answer variant. For example, do_call
                    // false and do_answer false gives in_no_answer.
                    var image = R.drawable.out_answer
                    if (!item.do_call){
                        image = R.drawable.in_answer
                        if(!item.do_answer) {
                            image = R.drawable.in_no_answer
                        }
                    }
                    else{
                        if(!item.do_answer) {
                            image = R.drawable.out_no_answer
                        }
                    }
                    Log.d("HomeViewModel", "Item: $item")
                    Log.d("HomeFragment", "day : ${item.call_date.split(" ")[0]}")
                    // call_date must hold a day part and a time part separated by a space, or
                    // index 1 throws. Only the first item of each day keeps the full text; later
                    // items of that day show only the time. For example, "D T1" then "D T2" are
                    // shown as "D T1" and "T2".
                    val dayExist: Boolean = daysIncluded.contains(item.call_date.split(" ")[0])
                    var call_date = item.call_date.split(" ")[1]
                    if(!dayExist){
                        daysIncluded.add(item.call_date.split(" ")[0])
                        call_date = item.call_date

                    }
                    // The numeric id is passed on as a String.
                    val newItem: HistoryData = HistoryData(image, item.phone_number,item.call_time,item.id.toString(), call_date, item.status, item.statusDate, item.statusId, item.name, item.surname)
                    newHistory.add(newItem)


                }
                Log.d("HomeFragment", "Days included: $daysIncluded")

                // Create a new instance of the list before submitting
                historyAdapter.submitList(newHistory.toList())
                Log.d("HomeFragment", "SubmitList called with ${newHistory.size} items")            }
        }


        // Returning true consumes the settings click, and false leaves other items unhandled.
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {

                R.id.action_settings -> {
                    Log.d("SmsChatActivity", "Settings")
                    val intent = Intent(context, SettingsActivity::class.java)
                    // FLAG_ACTIVITY_NEW_TASK starts SettingsActivity in a new task rather than on
                    // top of the current one.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    true
                }
                else -> false
            }
        }

        return root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.call_menu, menu)
        return super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // remains.
        _binding = null
    }
}
