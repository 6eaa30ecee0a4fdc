/*
 * Passes SmsHistoryTable reads and writes through to the DAO: the two fixed flows and the
 * per-number history flow update as the table changes, insert and list delete block their caller,
 * and delete by phone number runs on the IO dispatcher.
 */
package com.evvodex.caller.database

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class SmsHistoryRepository(private val smsHistoryItemDao: SmsHistoryItemDao) {

    /**
     * Both flows are created once and re-emit on every change to SmsHistoryTable.
     */
    val allSmsItems: Flow<List<SmsHistoryItem>> = smsHistoryItemDao.wholeSmsHistory()
    val latestSmsPerPerson: Flow<List<SmsHistoryItem>> = smsHistoryItemDao.getLatestSmsPerPhoneNumber()

    fun getSmsPerPersonHistory(phoneNumber: String): Flow<List<SmsHistoryItem>> {
        Log.d("SmsChatActivity", "In repository getSmsPerPersonHistory: " + phoneNumber)
        smsHistoryItemDao.getSmsPerPersonHistory(phoneNumber)
        // Each call builds a new flow for this number, newest first.
        return smsHistoryItemDao.getSmsPerPersonHistory(phoneNumber)
    }

    fun insertSmsHistoryItem(smsHistoryItem: SmsHistoryItem) {
        smsHistoryItemDao.insertSmsHistoryItem(smsHistoryItem)
    }

    fun deleteSmsHistoryItems(items: List<SmsHistoryItem>) {
        Log.d("SmsHistoryFragment", "Delete in repo: $items")

        smsHistoryItemDao.deleteSmsHistoryItems(items)
    }

    /**
     * withContext moves the blocking delete to the IO dispatcher, so a coroutine on the main
     * thread can call it.
     */
    suspend fun deleteSmsHistoryItemsByPhoneNumbers(phoneNumbers: List<String>)  = withContext(
        Dispatchers.IO) {
        smsHistoryItemDao.deleteSmsHistoryItemsByPhoneNumbers(phoneNumbers)
    }



}
