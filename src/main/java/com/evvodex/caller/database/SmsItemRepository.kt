/*
 * Exposes every SmsTable row as a flow and forwards inserts and content updates to SmsItemDao.
 */
package com.evvodex.caller.database

import android.util.Log
import kotlinx.coroutines.flow.Flow

class SmsItemRepository(private val smsItemDao: SmsItemDao) {

    val allSmsItems: Flow<List<SmsItem>> = smsItemDao.allSmsItems()

    fun updateSmsItem(smsId: Int, smsContent: String) {
        Log.d("Repo", "Update sms $smsContent $smsId")
        smsItemDao.updateSmsItem(smsId, smsContent)
    }

    /**
     * suspend alone does not change thread; the DAO insert runs on the caller's dispatcher.
     */
    suspend fun insertSmsItem(smsItem: SmsItem) {
        smsItemDao.insertSmsItem(smsItem)
    }


}
