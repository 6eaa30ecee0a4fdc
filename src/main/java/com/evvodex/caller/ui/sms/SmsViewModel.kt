package com.evvodex.caller.ui.sms

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.evvodex.caller.database.SmsHistoryItem
import com.evvodex.caller.database.SmsHistoryRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SmsViewModel(private val repository: SmsHistoryRepository): ViewModel() {
    /**
     * asLiveData collects the repository flow only while the LiveData has active observers.
     */
    var history_sms_list: LiveData<List<SmsHistoryItem>> = repository.allSmsItems.asLiveData()
    var latestSmsPerPerson: LiveData<List<SmsHistoryItem>> = repository.latestSmsPerPerson.asLiveData()

    /**
     * Holds an empty list until the first query result arrives.
     */
    private val _smsHistory = MutableStateFlow<List<SmsHistoryItem>>(emptyList())
    val smsHistory: MutableStateFlow<List<SmsHistoryItem>> = _smsHistory

    // The collection of the number asked for last; a new number replaces it.
    private var smsHistoryJob: Job? = null

    fun getSmsPerPersonHistory(phoneNumber: String) {
        smsHistoryJob?.cancel()
        smsHistoryJob = viewModelScope.launch {
            try {
                // Room-style query flows stay open, so this collect keeps updating _smsHistory for
                // this number until another number is asked for or viewModelScope is cancelled.
                repository.getSmsPerPersonHistory(phoneNumber).collect { smsList ->
                    _smsHistory.value = smsList
                }
            } catch (e: Exception) {
                Log.e("SmsViewModel", "Error reading SMS history", e)
            }
        }
    }
    /**
     * Returns at once; failures are only logged, so callers get no error back.
     */
    fun deleteSmsHistoryItems(items: List<SmsHistoryItem>) {
        viewModelScope.launch {
            try {
                repository.deleteSmsHistoryItems(items)
            } catch (e: Exception) {
                Log.e("SmsViewModel", "Error deleting SMS history", e)
            }
        }
    }
    fun deleteSmsHistoryItemsByPhoneNumbers(phone_number: List<String>) {
        viewModelScope.launch {
            try {
                repository.deleteSmsHistoryItemsByPhoneNumbers(phone_number)
            } catch (e: Exception) {
                Log.d("SmsHistoryFragment", "Error: $e")
            }
        }
    }
}
