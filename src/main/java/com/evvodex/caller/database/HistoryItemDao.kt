/*
 * Room access to HistoryTable: all rows as a Flow, newest insert first by id, and an insert.
 */
package com.evvodex.caller.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryItemDao {
    @Query("SELECT * FROM HistoryTable ORDER BY id DESC")
    fun allHistoryItems(): Flow<List<HistoryItem>>

    @Insert
    fun insertHistoryItem(historyItem: HistoryItem)
}
