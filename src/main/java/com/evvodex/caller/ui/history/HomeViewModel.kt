/*
 * Exposes the stored call history, SMS items, person record and contacts as LiveData built from
 * repository flows, and sends every write to the IO dispatcher. The setters launch inside
 * viewModelScope and return at once, so the caller gets no signal that the write has finished, and
 * the work is cancelled with the ViewModel. The suspend getters switch to IO and return the
 * repository result converted with toString. Every person setter targets the record with id 1,
 * while addPerson inserts with id 0.
 */
package com.evvodex.caller.ui.history

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.evvodex.caller.database.ContactItemRepository
import com.evvodex.caller.database.HistoryItemRepository
import com.evvodex.caller.database.PersonItemRepository
import com.evvodex.caller.database.SmsItem
import com.evvodex.caller.database.SmsItemRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(
    private val repository: HistoryItemRepository,
    private val smsItemRepository: SmsItemRepository,
    private val personItemRepository: PersonItemRepository,
    private val contactItemRepository: ContactItemRepository
) :
    ViewModel() {

    var history_data = MutableLiveData<List<HistoryData>>()

    /**
     * asLiveData collects the repository flow only while this LiveData has an active observer, so
     * the history is loaded on demand rather than at construction.
     */
    var historyItems = repository.allHistoryItems.asLiveData()
    var smsList = smsItemRepository.allSmsItems.asLiveData()
    var personInfo = personItemRepository.personInfo.asLiveData()
    var contactList = contactItemRepository.allContactsInfo.asLiveData()

    /**
     * The update is launched and not awaited, so a read made right after this call can still
     * return the old content.
     */
    fun updateSms(smsId: Int, smsContent: String) {
        viewModelScope.launch(Dispatchers.IO) {
            smsItemRepository.updateSmsItem(smsId, smsContent)
        }
    }

    /**
     * The SmsItem is built with its default constructor and then filled in, so any field not set
     * here keeps its default.
     */
    fun addSms(smsId: Int, smsContent: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val smsItem = SmsItem()
            smsItem.apply {
                sms_id = smsId
                sms_content = smsContent
            }
            smsItemRepository.insertSmsItem(smsItem)
        }
    }

    // The single person record is stored with id 1
    fun updatePhoneNumber(phoneNumber:String) {
        viewModelScope.launch(Dispatchers.IO) {
            personItemRepository.updatePhoneNumber(1, phoneNumber)
        }
    }
    suspend fun getPhoneNumber(): String = withContext(Dispatchers.IO) {
        // If the repository returns null, toString turns it into the text "null", so callers
        // cannot detect a missing number by checking for null.
        val phoneNumber = personItemRepository.getPhoneNumber().toString()
        Log.d("ApiActivity", "phoneNumber got view in: $phoneNumber")
        phoneNumber
    }

    fun updateApiKey(apiKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            personItemRepository.updateApiKey(1, apiKey)
        }
    }
    suspend fun getApiKey(): String = withContext(Dispatchers.IO) {
        Log.d("ApiActivity", "Start get api key in homeViewModel")
        val apiKey = personItemRepository.getApiKey().toString()
        Log.d("ApiActivity", "API key got view in homeViewModel")
        apiKey
    }

    fun updateAddress(address: String) {
        viewModelScope.launch(Dispatchers.IO) {
            personItemRepository.updateAddress(1, address)
        }
    }
    suspend fun getAddress(): String = withContext(Dispatchers.IO) {
        val address = personItemRepository.getAddress().toString()
        Log.d("ApiActivity", "Address got view in: $address")
        address
    }

    fun addPerson(apiKey: String, address: String, phoneNumber: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // This passes id 0, but every update method here writes to id 1.
            personItemRepository.addPerson(0 , apiKey , address , phoneNumber)
        }
    }


}
