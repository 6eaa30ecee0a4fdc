package com.evvodex.caller.ui.sms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evvodex.caller.database.SmsHistoryRepository

/**
 * Lets ViewModelProvider build SmsViewModel with the SMS history repository as its constructor
 * argument.
 */
class SmsItemModelFactory(private val repository: SmsHistoryRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SmsViewModel::class.java)) {
            return SmsViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown class for View Model")
    }
}
