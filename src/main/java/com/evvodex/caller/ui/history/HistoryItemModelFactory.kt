/*
 * Builds HomeViewModel for a ViewModelProvider, handing it the history, SMS, person and contact
 * repositories given at construction.
 */
package com.evvodex.caller.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evvodex.caller.database.ContactItemRepository
import com.evvodex.caller.database.HistoryItemRepository
import com.evvodex.caller.database.PersonItemRepository
import com.evvodex.caller.database.SmsItemRepository

class HistoryItemModelFactory(
        private val repository: HistoryItemRepository,
        private val smsItemRepository: SmsItemRepository,
        private val personItemRepository: PersonItemRepository,
        private val contactItemRepository: ContactItemRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when modelClass is HomeViewModel or one of its supertypes, so the unchecked cast to
        // T below holds.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel(repository,smsItemRepository,personItemRepository,contactItemRepository) as T
        }
        // Any other requested class fails here instead of returning a wrong type.
        throw IllegalArgumentException("Unknown class for View Model")
    }
}
