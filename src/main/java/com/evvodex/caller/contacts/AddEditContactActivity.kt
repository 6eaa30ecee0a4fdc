/*
 * Runs the screen for adding a new contact or editing an existing one, working through
 * ContactsViewModel. onCreate reads the "contact_id" extra to pick the mode. In edit mode it fills
 * the form at once from intent extras, then requests the stored contact, whose LiveData value
 * later overwrites the form. Saving checks the fields, builds a ContactModel and hands it to the
 * view model, and the screen closes when operationSuccessful reports true. Deleting asks for
 * confirmation and closes right after the delete request is sent.
 */
package com.evvodex.caller.contacts

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.evvodex.caller.databinding.ActivityAddEditContactBinding

class AddEditContactActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAddEditContactBinding
    private lateinit var viewModel: ContactsViewModel

    /**
     * A null id means add mode, and isEditMode is derived from it once in onCreate. The id is
     * passed to getContactById and deleteContact.
     */
    private var contactId: String? = null
    private var isEditMode = false
    /**
     * The contact being edited, taken from the extras or from the view model. In edit mode
     * saveContact copies it with `!!`, so fields that are not on the form, such as id, survive an
     * update.
     */
    private var currentContact: ContactModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Any exception during setup logs it, shows a toast and closes the screen, so a half-built
        // form is never left open.
        try {
            binding = ActivityAddEditContactBinding.inflate(layoutInflater)
            setContentView(binding.root)

            viewModel = ViewModelProvider(this)[ContactsViewModel::class.java]

            // Ustawienie toolbara
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // Sprawdzenie czy działalność jest w trybie dodawania czy edycji
            contactId = intent.getStringExtra("contact_id")
            isEditMode = contactId != null

            if (isEditMode) {
                Log.d("AddEditContactActivity", "Tryb edycji dla kontaktu: $contactId")
                supportActionBar?.title = "Edytuj kontakt"
                
                // Dane kontaktu przekazane w intencji, wyświetlane przed załadowaniem z ViewModelu
                val contactName = intent.getStringExtra("contact_name") ?: ""
                val contactPhone = intent.getStringExtra("contact_phone") ?: ""
                val contactEmail = intent.getStringExtra("contact_email") ?: ""
                val contactNote = intent.getStringExtra("contact_note") ?: ""
                val contactIsFavorite = intent.getBooleanExtra("contact_favorite", false)
                
                // Extras are used only when the name is non-empty, for example when reopening a
                // contact called "Jan". Otherwise the form stays blank until the view model
                // answers.
                if (contactName.isNotEmpty()) {
                    currentContact = ContactModel(
                        id = contactId ?: "",
                        name = contactName,
                        phone = contactPhone,
                        email = contactEmail,
                        note = contactNote,
                        isFavorite = contactIsFavorite
                    )
                    displayContactDetails(currentContact!!)
                }

                // This runs before setupObservers. LiveData hands its latest value to an observer
                // once it becomes active, so the loaded contact still reaches the observer
                // registered later.
                loadContactDetails()
            } else {
                supportActionBar?.title = "Dodaj kontakt"
                // There is nothing to delete before a contact exists, so add mode hides the
                // button.
                binding.btnDelete.visibility = View.GONE
            }

            setupListeners()
            setupObservers()
        } catch (e: Exception) {
            Log.e("AddEditContactActivity", "Krytyczny błąd w onCreate", e)
            Toast.makeText(this, "Wystąpił nieoczekiwany błąd: ${e.message}", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun loadContactDetails() {
        binding.progressBar.visibility = View.VISIBLE
        Log.e("ContactsViewModel", "Błąd podczas pobierania kontaktu: $contactId")
        // This is only called when isEditMode is true, so contactId is non-null here.
        viewModel.getContactById(contactId!!)
    }

    private fun setupListeners() {
        // Przełączanie ulubionych
        binding.favoriteIcon.setOnClickListener {
            binding.favoriteIcon.isSelected = !binding.favoriteIcon.isSelected
            updateInitials()
        }

        // Podgląd inicjałów
        binding.editName.addTextChangedListener(object : SimpleTextWatcher() {
            // Each edit of the name refreshes both the preview name and the initials.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateInitials()
                binding.previewName.text = s.toString()
            }
        })

        // Zapisz kontakt
        binding.btnSave.setOnClickListener {
            saveContact()
        }

        // Usuń kontakt
        binding.btnDelete.setOnClickListener {
            deleteContact()
        }
    }

    private fun updateInitials() {
        val name = binding.editName.text.toString()
        binding.previewInitials.text = getInitials(name)
    }

    /**
     * Works on single spaces. "jan kowalski" gives "JK" and "anna" gives "AN". "jan  kowalski"
     * (two spaces) splits to ["jan", "", "kowalski"], and the empty second part yields just "J".
     * An empty name gives [""], which yields "".
     */
    private fun getInitials(name: String): String {
        val nameParts = name.split(" ")
        return when {
            nameParts.size >= 2 ->
                "${nameParts[0].firstOrNull()?.toString() ?: ""}${nameParts[1].firstOrNull()?.toString() ?: ""}"
                    .uppercase()
            nameParts.isNotEmpty() ->
                nameParts[0].take(2).uppercase()
            else -> "??"
        }
    }

    private fun setupObservers() {
        // A non-null value replaces the form contents. A null value closes the screen only in edit
        // mode, meaning the contact was not found. In add mode a null value is ignored.
        viewModel.currentContact.observe(this) { contact ->
            binding.progressBar.visibility = View.GONE
            
            if (contact != null) {
                currentContact = contact
                displayContactDetails(contact)
            } else if (isEditMode) {
                // Kontakt nie znaleziony i jesteśmy w trybie edycji
                Toast.makeText(this, "Nie znaleziono kontaktu", Toast.LENGTH_SHORT).show()
                finish()
            }
        }

        viewModel.isLoading.observe(this) { isLoading: Boolean? ->
            binding.progressBar.visibility = if (isLoading!!) View.VISIBLE else View.GONE
        }

        // Each message is shown once, and then the view model is asked to clear it.
        viewModel.error.observe(this) { errorMessage ->
            errorMessage?.let {
                Toast.makeText(this, it, Toast.LENGTH_LONG).show()
                viewModel.clearError()
            }
        }

        // Only true closes the screen. False leaves the form open so the user can retry.
        viewModel.operationSuccessful.observe(this) { success: Boolean? ->
            if (success!!) {
                Toast.makeText(
                    this,
                    if (isEditMode) "Kontakt zaktualizowany" else "Kontakt dodany",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    }

    private fun displayContactDetails(contact: ContactModel) {
        binding.editName.setText(contact.name)
        binding.editPhone.setText(contact.phone)
        binding.editEmail.setText(contact.email)
        // The note is nullable and shows as empty text. saveContact turns empty text back into
        // null.
        binding.editNote.setText(contact.note ?: "")
        binding.favoriteIcon.isSelected = contact.isFavorite
        
        binding.previewName.text = contact.name
        binding.previewInitials.text = getInitials(contact.name)
    }

    private fun saveContact() {
        val name = binding.editName.text.toString().trim()
        val phone = binding.editPhone.text.toString().trim()
        val email = binding.editEmail.text.toString().trim()
        val contactNote = binding.editNote.text.toString().trim()

        val note = contactNote
        val isFavorite = binding.favoriteIcon.isSelected

        // Checks run in the order name, phone, email. Only the first failing field gets an error,
        // and nothing is sent to the view model.
        if (name.isEmpty()) {
            binding.editName.error = "Nazwa jest wymagana"
            return
        }

        if (phone.isEmpty()) {
            binding.editPhone.error = "Numer telefonu jest wymagany"
            return
        }

        // Email opcjonalny, ale jeśli jest wypełniony, ma mieć poprawny format
        if (email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.editEmail.error = "Niepoprawny format adresu email"
            return
        }

        // Editing copies currentContact, keeping its id. Adding sends an empty id. In both cases a
        // blank note is stored as null.
        val contact = if (isEditMode) {
            currentContact!!.copy(
                name = name,
                phone = phone,
                email = email,
                note = if (note.isEmpty()) null else note,
                isFavorite = isFavorite
            )
        } else {
            ContactModel(
                id = "",
                name = name,
                phone = phone,
                email = email,
                note = if (note.isEmpty()) null else note,
                isFavorite = isFavorite
            )
        }

        if (isEditMode) {
            viewModel.updateContact(contact)
        } else {
            viewModel.addContact(contact)
        }
    }

    /**
     * The dialog shows the current name, or "null" if nothing has loaded yet. Confirming sends the
     * delete and finishes immediately, without waiting for the view model's result.
     */
    private fun deleteContact() {
        AlertDialog.Builder(this)
            .setTitle("Usunąć kontakt?")
            .setMessage("Czy na pewno chcesz usunąć kontakt ${currentContact?.name}?")
            .setPositiveButton("Usuń") { _, _ ->
                contactId?.let {
                    viewModel.deleteContact(it)
                    finish()
                }
            }
            .setNegativeButton("Anuluj", null)
            .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.d("AddEditContactActivity", "Wybrano element menu: ${item.itemId}")
        return when (item.itemId) {
            // The toolbar Up arrow closes the screen without saving.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Prosty TextWatcher do obsługi tylko onTextChanged
    abstract class SimpleTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }
}
