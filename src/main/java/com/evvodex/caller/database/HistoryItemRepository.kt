/*
 * Exposes HistoryTable rows newest first as a Flow and inserts entries from a coroutine through
 * the DAO.
 */
package com.evvodex.caller.database

import kotlinx.coroutines.flow.Flow

class HistoryItemRepository(private val historyItemDao: HistoryItemDao) {

    val allHistoryItems: Flow<List<HistoryItem>> = historyItemDao.allHistoryItems()

    suspend fun insertHistoryItem(historyItem: HistoryItem) {
        historyItemDao.insertHistoryItem(historyItem)
    }
}
