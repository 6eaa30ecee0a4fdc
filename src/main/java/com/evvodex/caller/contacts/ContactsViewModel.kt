/*
 * Holds the state of the contacts screen. Contacts are fetched through ContactsApiService and kept
 * unfiltered in _allContacts. They are republished, filtered by the stored query, as two lists:
 * favorites and the rest. Each load and each server-confirmed change edits _allContacts first and
 * then calls applyFilter, so the exposed lists are rebuilt from that one list and the current
 * query. Loading, error, success and selected-contact states go out through separate LiveData.
 * Work runs in viewModelScope, and a first load starts as soon as the object is constructed.
 */
package com.evvodex.caller.contacts

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class ContactsViewModel (application: Application) : AndroidViewModel(application) {

    /**
     * Every network call in this class goes through this one instance, created from the
     * Application context.
     */
    private val apiService = ContactsApiService(application)

    // LiveData dla listy kontaktów
    private val _contacts = MutableLiveData<List<ContactModel>>()
    /**
     * Holds only the non-favorite contacts that match the current query. Favorites are published
     * through favoriteContacts, so a screen showing both must observe both.
     */
    val contacts: LiveData<List<ContactModel>> = _contacts

    // LiveData dla ulubionych kontaktów
    private val _favoriteContacts = MutableLiveData<List<ContactModel>>()
    val favoriteContacts: LiveData<List<ContactModel>> = _favoriteContacts

    // LiveData dla stanu ładowania
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    // LiveData dla komunikatów błędów
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    // LiveData dla bieżącego zapytania filtrowania
    private val _filterQuery = MutableLiveData<String>("")

    // LiveData dla aktualnie wybranego kontaktu
    private val _currentContact = MutableLiveData<ContactModel?>()
    val currentContact: LiveData<ContactModel?> = _currentContact

    // LiveData do powiadomienia o pomyślnej operacji (dodanie/aktualizacja/usunięcie)
    private val _operationSuccessful = MutableLiveData<Boolean>()
    /**
     * Set to true after a successful add, update or delete, and false when those fail. LiveData
     * keeps the last value, so an observer that attaches later receives it again.
     */
    val operationSuccessful: LiveData<Boolean> = _operationSuccessful

    // Wszystkie kontakty (pełna lista)
    private val _allContacts = MutableLiveData<List<ContactModel>>()

    init {
        // Starts fetching while the view model is being constructed, so the first observers may
        // see isLoading true before any list arrives.
        loadContacts()
    }

    fun loadContacts() {
        // Set before launching so a spinner shows immediately and a stale error disappears, even
        // before the request starts.
        _isLoading.value = true
        _error.value = null

        viewModelScope.launch {
            val result = apiService.getContacts()

            result.onSuccess { paginationModel ->
                Log.d("ContactsViewModel", "Pobrano ${paginationModel.contacts.size} kontaktów z API")

                // Replaces the whole list with the returned page, so pages appended by
                // loadMoreContacts are dropped. The stored query is reapplied, so an active search
                // survives the reload.
                _allContacts.value = paginationModel.contacts
                val currentQuery = _filterQuery.value ?: ""
                applyFilter(currentQuery)
                _isLoading.value = false
            }

            result.onFailure { exception ->
                Log.e("ContactsViewModel", "Błąd pobierania kontaktów: ${exception.message}")
                // Uses a generic message when the exception carries none, so observers always get
                // a non-null error on failure.
                _error.value = exception.message ?: "Wystąpił nieznany błąd"
                _isLoading.value = false
            }
        }
    }

    // Odświeżanie listy kontaktów
    fun refreshContacts() {
        // Runs exactly the steps of loadContacts: the list is replaced, not merged, and the
        // current query is reapplied.
        _isLoading.value = true
        _error.value = null

        viewModelScope.launch {
            val result = apiService.getContacts()

            result.onSuccess { paginationModel ->
                Log.d("ContactsViewModel", "Pobrano ${paginationModel.contacts.size} kontaktów z API")

                _allContacts.value = paginationModel.contacts
                val currentQuery = _filterQuery.value ?: ""
                applyFilter(currentQuery)
                _isLoading.value = false
            }

            result.onFailure { exception ->
                Log.e("ContactsViewModel", "Błąd pobierania kontaktów: ${exception.message}")
                _error.value = exception.message ?: "Wystąpił nieznany błąd"
                _isLoading.value = false
            }
        }
    }

    // Metoda do ładowania większej liczby kontaktów
    fun loadMoreContacts() {
        // Snapshot taken before launching. Its size serves both as the request offset and as the
        // guard compared against the list when the page arrives.
        val currentContacts = _allContacts.value ?: emptyList()

        // The offset is the count at the moment of the call, e.g. 120 loaded gives offset 120 and
        // limit 50. The page is appended only while the list still has that count, so a page that
        // another load or a refresh has already covered is dropped. isLoading is not touched here.
        viewModelScope.launch {
            // Użyj offset bazując na liczbie already loaded contacts
            val result = apiService.getContacts(limit = 50, offset = currentContacts.size)

            result.onSuccess { paginationModel ->
                if ((_allContacts.value ?: emptyList()).size != currentContacts.size) return@onSuccess
                val updatedList = (_allContacts.value ?: mutableListOf()).toMutableList()
                updatedList.addAll(paginationModel.contacts)
                _allContacts.value = updatedList

                // Zastosuj bieżące filtrowanie
                val currentQuery = _filterQuery.value ?: ""
                applyFilter(currentQuery)
            }

            // The already loaded list stays as it was; only the error message changes.
            result.onFailure { exception ->
                _error.value = "Błąd podczas ładowania kolejnych kontaktów: ${exception.message}"
            }
        }
    }


    // ✅ FILTROWANIE KONTAKTÓW (lokalne)
    fun filterContacts(query: String) {
        // The query is stored before filtering, so later server updates (add, toggle, delete)
        // reapply the same search.
        _filterQuery.value = query
        applyFilter(query)
    }

    // ✅ DODAWANIE NOWEGO KONTAKTU
    fun addContact(contact: ContactModel) {
        viewModelScope.launch {
            // Ustaw, że operacja jest w toku
            _isLoading.postValue(true)
            _error.value = null

            // Walidacja kontaktu przed wysłaniem
            if (!contact.isValid()) {
                // An invalid contact never reaches the server. The rejection is reported through
                // error and operationSuccessful set to false.
                _error.postValue("Nieprawidłowe dane kontaktu")
                _isLoading.postValue(false)
                _operationSuccessful.postValue(false)
                return@launch
            }

            // The try block catches exceptions thrown by the call itself, while a failed Result is
            // handled in onFailure. Both paths clear loading and report false.
            try {
                // Wywołaj metodę API
                val result = apiService.addContact(contact)

                result.onSuccess { serverContactResponse ->

                    val newContact = serverContactResponse

                    // Aktualizuj lokalną listę kontaktów
                    val currentList = _allContacts.value?.toMutableList() ?: mutableListOf()
                    // Appends the object the server returned rather than the argument.
                    currentList.add(newContact)
                    _allContacts.value = currentList  // Ustawiamy od razu, aby filtrowanie widziało nowy kontakt

                    // Zaktualizuj filtrowaną listę
                    val currentQuery = _filterQuery.value ?: ""
                    applyFilter(currentQuery)

                    // Powiadom o pomyślnym zakończeniu operacji
                    _operationSuccessful.postValue(true)
                    _isLoading.postValue(false)
                }.onFailure { exception ->

                    _error.postValue("Nie udało się dodać kontaktu: ${exception.message}")
                    _operationSuccessful.postValue(false)
                    _isLoading.postValue(false)
                }
            } catch (e: Exception) {
                _error.postValue("Błąd podczas dodawania kontaktu: ${e.message}")
                _operationSuccessful.postValue(false)
                _isLoading.postValue(false)
            }
        }
    }

    // ✅ EDYCJA/AKTUALIZACJA KONTAKTU
    fun updateContact(contact: ContactModel) {
        viewModelScope.launch {
            _isLoading.value = true

            val result = apiService.updateContact(contact)

            result.onSuccess { response ->
                val updatedList = (_allContacts.value ?: mutableListOf()).toMutableList()
                // Matches by id. If the contact is not in the loaded list, the list is left
                // unchanged but success is still reported. The stored entry is the argument, not
                // the server response.
                val index = updatedList.indexOfFirst { it.id == contact.id }
                if (index != -1) {
                    updatedList[index] = contact
                    _allContacts.value = updatedList
                    applyFilter(_filterQuery.value ?: "")
                }
                _operationSuccessful.value = true
                _isLoading.value = false
            }
            result.onFailure { e ->
                _error.value = e.message ?: "Nie udało się zaktualizować kontaktu"
                _isLoading.value = false
                _operationSuccessful.value = false
            }
        }
    }

    /**
     * Sends the negated flag without touching isLoading or operationSuccessful. On success the
     * server's contact replaces the entry, and the partition in applyFilter moves it between the
     * lists. For example, a contact with false sends true; a reply with true moves it from
     * contacts to favoriteContacts.
     */
    fun toggleFavorite(contact: ContactModel) {
        // Kopia kontaktu z przełączonym statusem ulubionego
        val contactForUI = contact.copy(
            isFavorite = !contact.isFavorite
        )

        viewModelScope.launch {
            Log.d("ContactsViewModel", "Przełączanie ulubionego dla kontaktu ${contact.id}, " +
                    "z ${contact.isFavorite} na ${contactForUI.isFavorite}")

            // ⚠️ BACKEND CALL: metoda toggleFav
            val result = apiService.toggleFav(contact.id, !contact.isFavorite)

            result.onSuccess { serverUpdatedContact ->
                val finalContact = serverUpdatedContact

                Log.d("ContactsViewModel", "Sukces z API: ulubiony=${finalContact.isFavorite}")

                // Aktualizuj listę
                val currentList = _allContacts.value.orEmpty().toMutableList()
                val index = currentList.indexOfFirst { it.id == contact.id }
                if (index != -1) {
                    currentList[index] = finalContact
                    _allContacts.value = currentList

                    // Zaktualizuj przefiltrowane listy dla UI
                    applyFilter(_filterQuery.value ?: "")
                }
            }.onFailure { e ->
                Log.e("ContactsViewModel", "Błąd podczas aktualizacji ulubionego: ${e.message}")
                // After recording the error, the whole list is reloaded from the server to
                // resynchronise it. This also drops any pages added by loadMoreContacts.
                _error.value = e.message ?: "Nie udało się zaktualizować kontaktu"

                // W przypadku błędu przeładuj listę
                loadContacts()
            }
        }
    }

    // ✅ USUWANIE KONTAKTU
    fun deleteContact(contactId: String) {
        viewModelScope.launch {
            _isLoading.value = true

            val result = apiService.deleteContact(contactId)

            result.onSuccess { response ->
                val updatedList = (_allContacts.value ?: mutableListOf()).filterNot { it.id == contactId }
                _allContacts.value = updatedList
                applyFilter(_filterQuery.value ?: "")
                _operationSuccessful.value = true
                _isLoading.value = false
            }
            result.onFailure { e ->
                _error.value = e.message ?: "Nie udało się usunąć kontaktu"
                _isLoading.value = false
                _operationSuccessful.value = false
            }
        }
    }

    // ✅ WEWNĘTRZNA LOGIKA FILTROWANIA (lokalna)
    private fun applyFilter(query: String) {
        val allContactsList = _allContacts.value ?: emptyList()

        // The query is not trimmed, so a single space keeps only contacts whose name, phone or
        // email contains a space.
        val filteredContacts = if (query.isEmpty()) {
            allContactsList
        } else {
            // Case-insensitive substring match on name, phone or email. For example, the query
            // "an" keeps both "Jan" and "Anna".
            allContactsList.filter { contact ->
                contact.name.contains(query, ignoreCase = true) ||
                        contact.phone.contains(query, ignoreCase = true) ||
                        contact.email.contains(query, ignoreCase = true)
            }
        }

        // partition keeps the original order in both lists. For example, 10 matching contacts with
        // 3 favorites give 3 favorites and 7 regular contacts.
        val (favorites, regular) = filteredContacts.partition { it.isFavorite }

        _favoriteContacts.value = favorites
        _contacts.value = regular
    }

    // ✅ POBIERANIE KONTAKTU PO ID
    fun getContactById(contactId: String) {
        // Uses postValue throughout, so the values reach observers on a later main-thread pass
        // rather than immediately.
        viewModelScope.launch {
            // Ustaw, że operacja jest w toku
            _isLoading.postValue(true)

            // Wywołaj metodę API
            val result = apiService.getContactById(contactId)

            result.onSuccess { contact ->
                // Ustaw kontakt jako bieżący
                _currentContact.postValue(contact)
                _isLoading.postValue(false)
            }

            result.onFailure { exception ->
                // Obsługa błędu
                _error.postValue("Nie znaleziono kontaktu: $exception")
                _currentContact.postValue(null)
                _isLoading.postValue(false)
            }
        }
    }

    // ✅ FUNKCJA POMOCNICZA - czyszczenie błędów
    fun clearError() {
        // Only clears the error; the loading and success states keep their values.
        _error.value = null
    }
}
