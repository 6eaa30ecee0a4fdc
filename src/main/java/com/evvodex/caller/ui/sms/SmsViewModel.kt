package com.evvodex.caller.ui.sms

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.evvodex.caller.database.SmsHistoryItem
import com.evvodex.caller.database.SmsHistoryRepository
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

    fun getSmsPerPersonHistory(phoneNumber: String) {
        viewModelScope.launch {
            try {
                // Room-style query flows stay open, so this collect keeps updating _smsHistory for
                // this number until viewModelScope is cancelled.
                repository.getSmsPerPersonHistory(phoneNumber).collect { smsList ->
                    _smsHistory.value = smsList
                }
            } catch (e: Exception) {
                // Errors are ignored
            }
        }
    }
    /**
     * Returns at once; failures are swallowed, so callers get no error back.
     */
    fun deleteSmsHistoryItems(items: List<SmsHistoryItem>) {
        viewModelScope.launch {
            try {
                repository.deleteSmsHistoryItems(items)
            } catch (e: Exception) {
                // Errors are ignored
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
