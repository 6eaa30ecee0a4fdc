/*
 * Shows the device's contacts in a favorites list and a main list, with search, pull-to-refresh
 * and paging as the user scrolls down, and opens call, SMS, add, edit and settings screens from
 * list and menu actions. Both lists start empty and are filled only by observing the view model's
 * LiveData, which follow the view's lifecycle. User input (typing, swiping, scrolling, favorite
 * taps) is passed to the view model rather than changing the adapters directly. Setup order in
 * onViewCreated matters: the view model and adapters must exist before observers and listeners
 * that use them are attached.
 */
package com.evvodex.caller.contacts

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvodex.caller.R
import com.evvodex.caller.databinding.FragmentContactsBinding
import com.evvodex.caller.ui.settings.SettingsActivity
import com.evvodex.caller.ui.smschat.SmsChatActivity
import kotlinx.coroutines.launch

class ContactsFragment : Fragment(), ContactsAdapter.OnContactClickListener {

    private var _binding: FragmentContactsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!

    /**
     * All three lateinit fields are set in onViewCreated; onResume relies on that having happened
     * first, which the fragment lifecycle ensures.
     */
    private lateinit var viewModel: ContactsViewModel
    private lateinit var contactsAdapter: ContactsAdapter
    private lateinit var favoritesAdapter: FavoritesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentContactsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup toolbar
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)

        // Initialize ViewModel
        setupViewModel()

        // Setup RecyclerViews
        setupRecyclerViews()

        // Setup SearchView
        setupSearchView()

        // Observe LiveData
        observeViewModel()

        // Setup SwipeRefreshLayout
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is turned off right after refreshContacts returns inside the coroutine.
            lifecycleScope.launch {
                viewModel.refreshContacts()
                binding.swipeRefreshLayout.isRefreshing = false
            }
        }

        // Setup menu
        setupMenu()
    }

    override fun onResume() {
        super.onResume()
        
        Log.d("ContactsFragment", "onResume - odświeżanie kontaktów")

        // Reset lists first to clear any cached contacts
        contactsAdapter.updateItems(emptyList())
        // Both adapters are emptied before the reload, so entries from before the fragment was
        // paused are not shown while new data arrives.
        favoritesAdapter.updateContacts(emptyList())
        
        // Then reload
        viewModel.refreshContacts()
    }

    private fun setupMenu() {
        val menuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.contacts_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_add_contact -> {
                        try {
                            val intent = Intent(requireContext(), AddEditContactActivity::class.java)
                            startActivity(intent)
                            true
                        } catch (e: Exception) {
                            Log.e("ContactsFragment", "Błąd podczas uruchamiania aktywności dodawania", e)
                            Toast.makeText(requireContext(), "Nie można otworzyć formularza dodawania", Toast.LENGTH_SHORT).show()
                            false
                        }
                    }
                    R.id.action_settings -> {
                        try {
                            val intent = Intent(requireContext(), SettingsActivity::class.java)
                            startActivity(intent)
                            true
                        } catch (e: Exception) {
                            Log.e("ContactsFragment", "Błąd podczas uruchamiania aktywności ustawień", e)
                            Toast.makeText(requireContext(), "Nie można otworzyć ustawień", Toast.LENGTH_SHORT).show()
                            false
                        }
                    }
                    else -> false
                }
            }
        }

        // Dodaj MenuProvider do aktywności, powiązany z cyklem życia widoku fragmentu
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun setupViewModel() {
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes and its LiveData keep their last values.
        viewModel = ViewModelProvider(this).get(ContactsViewModel::class.java)
    }

    private fun setupRecyclerViews() {
        // Setup contacts adapter
        contactsAdapter = ContactsAdapter(emptyList(), this)
        binding.recyclerViewContacts.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = contactsAdapter
            // Reaching the end of the list loads the next page
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false
                    // only at the bottom. Each further downward scroll event at the bottom calls
                    // loadMoreContacts again.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.loadMoreContacts()
                }
            })
        }

        // Setup favorites adapter
        favoritesAdapter = FavoritesAdapter(emptyList(), this)
        binding.recyclerViewFavorites.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = favoritesAdapter
        }
    }

    private fun setupSearchView() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit handling to the SearchView. Filtering already
                // happens on every text change.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query becomes an empty string, so the view model always gets a non-null
                // filter.
                viewModel.filterContacts(newText ?: "")
                return true
            }
        })

        binding.searchView.setOnCloseListener {
            viewModel.filterContacts("")
            // Returning false lets the SearchView run its default close behaviour after the filter
            // has been reset.
            false
        }
    }

    private fun observeViewModel() {
        // Observe contacts list
        viewModel.contacts.observe(viewLifecycleOwner) { contacts ->
            contactsAdapter.updateItems(contacts)

            // Show/hide empty view
            val isEmpty = contacts.isEmpty() && (viewModel.favoriteContacts.value?.isEmpty() != false)
            // The empty view shows only when both lists are empty. If favorites has not emitted
            // yet (value null), `null != false` is true, so it counts as empty. For example, no
            // contacts and no favorites value yet shows the empty view. This is recomputed only
            // when contacts emits.
            binding.emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.recyclerViewContacts.visibility = if (contacts.isEmpty()) View.GONE else View.VISIBLE
        }

        // Observe favorite contacts
        viewModel.favoriteContacts.observe(viewLifecycleOwner) { favorites ->
            favoritesAdapter.updateContacts(favorites)

            // Show/hide favorites section
            binding.layoutFavorites.visibility = if (favorites.isEmpty()) View.GONE else View.VISIBLE
        }

        // Observe loading state
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // Observe error messages
        viewModel.error.observe(viewLifecycleOwner) { error ->
            error?.let {
                // LiveData hands its latest value to each new observer. Clearing the error after
                // showing it keeps the same toast from reappearing when the view is recreated.
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }
    }

    override fun onContactClick(contact: ContactModel) {
    }

    override fun onFavoriteClick(contact: ContactModel) {
        // The adapter is not changed here; the new state arrives through the favoriteContacts and
        // contacts observers.
        viewModel.toggleFavorite(contact)
    }

    override fun onCallClick(contact: ContactModel) {
        val phoneNumber = contact.phone
        // ACTION_CALL places the call directly rather than opening the dialer, and needs the
        // CALL_PHONE permission; without it the permission is asked for and nothing is called.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 identifies this request in the permission result callback.
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CALL_PHONE), 1)
            return
        }
        // The stored phone string is put into the tel: URI as it is.
        val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber"))
        startActivity(callIntent)
    }

    override fun onSmsClick(contact: ContactModel) {
        try {
            // Show SMS chat
            val phoneNumber = contact.phone
            val intent = Intent(requireContext(), SmsChatActivity::class.java).apply {
                // The extra keys "number" and "contact_name" are plain strings that the receiving
                // activity must read under the same names.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("number", phoneNumber)
                putExtra("contact_name", contact.name)
            }
            startActivity(intent)

            // Log success for debugging
            Log.d("ContactsFragment", "Opening SMS chat for ${contact.name} (${phoneNumber})")
        } catch (e: Exception) {
            // Handle any errors
            Log.e("ContactsFragment", "Błąd podczas otwierania czatu SMS", e)
            Toast.makeText(requireContext(), "Nie można otworzyć czatu SMS", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onEditClick(contact: ContactModel) {
        try {
            // Checking attachment first means requireContext and startActivity below run only
            // while the fragment has an activity.
            if (isAdded && activity != null) {
                // Uruchom aktywność edycji kontaktu
                val intent = Intent(requireContext(), AddEditContactActivity::class.java).apply {
                    // The add menu item starts this same activity with no extras. Here the id and
                    // every field of the contact are passed so the form can be pre-filled.
                    putExtra("contact_id", contact.id)
                    putExtra("contact_name", contact.name)
                    putExtra("contact_phone", contact.phone)
                    putExtra("contact_email", contact.email)
                    putExtra("contact_note", contact.note)
                    putExtra("contact_favorite", contact.isFavorite)
                }

                startActivity(intent)
            } else {
                Log.e("ContactsFragment", "Fragment nie jest dołączony do aktywności")
                Toast.makeText(requireContext(), "Nie można otworzyć edycji - spróbuj ponownie", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Log.e("ContactsFragment", "Błąd podczas uruchamiania aktywności edycji", e)
            // The exception message is shown to the user as part of the toast text.
            Toast.makeText(requireContext(), "Nie można otworzyć formularza edycji: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view (for example on the back stack), so the binding is
        // released here to avoid holding on to destroyed views.
        _binding = null
    }
}
