/*
 * Lazily opens one database for the process and wraps each of its DAOs in a repository exposed on
 * the application object. Each lazy value is built once, on first access, so all five repositories
 * share one database.
 */
package com.evvodex.caller

import android.app.Application
import com.evvodex.caller.database.ContactItemRepository
import com.evvodex.caller.database.HistoryItemDatabase
import com.evvodex.caller.database.HistoryItemRepository
import com.evvodex.caller.database.PersonItemRepository
import com.evvodex.caller.database.SmsHistoryRepository
import com.evvodex.caller.database.SmsItemRepository

class DialerApplication : Application() {
    /**
     * Private, so other code reaches stored data only through the repositories below.
     */
    private val database: HistoryItemDatabase by lazy {
        HistoryItemDatabase.getDatabase(this)
    }

    val repository: HistoryItemRepository by lazy {
        HistoryItemRepository(database.historyItemDao())
    }
    val smsRepository: SmsItemRepository by lazy {
        SmsItemRepository(database.smsItemDao())
    }
    val personRepository: PersonItemRepository by lazy {
        PersonItemRepository(database.personItemDao())
    }
    val smsHistoryRepository: SmsHistoryRepository by lazy {
        SmsHistoryRepository(database.smsHistoryItemDao())
    }

    val contactRepository: ContactItemRepository by lazy {
        ContactItemRepository(database.contactItemDao())
    }
}
