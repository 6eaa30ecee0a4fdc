/*
 * Room DAO over SmsHistoryTable whose reads are observable flows ordered newest first by id, plus
 * one insert and two ways to delete.
 */
package com.evvodex.caller.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SmsHistoryItemDao {
    @Query("SELECT * FROM SmsHistoryTable ORDER BY id DESC")
    fun wholeSmsHistory(): Flow<List<SmsHistoryItem>>

    /**
     * The subquery keeps the highest id per phone_number; with rows 3 (A), 5 (B), 7 (A) it returns
     * 7, then 5.
     */
    @Query("SELECT * FROM SmsHistoryTable WHERE id IN (SELECT MAX(id) FROM SmsHistoryTable GROUP BY phone_number) ORDER BY id DESC")
    fun getLatestSmsPerPhoneNumber(): Flow<List<SmsHistoryItem>>

    @Query("SELECT * FROM SmsHistoryTable WHERE phone_number = :phoneNumber ORDER BY id DESC")
    fun getSmsPerPersonHistory(phoneNumber: String): Flow<List<SmsHistoryItem>>

    @Insert(entity = SmsHistoryItem::class)
    fun insertSmsHistoryItem(smsHistoryItem: SmsHistoryItem)

    /**
     * Deletes rows by matching each item's primary key; other fields are not compared.
     */
    @Delete
    fun deleteSmsHistoryItems(items: List<SmsHistoryItem>)

    @Query("DELETE FROM SmsHistoryTable WHERE phone_number IN (:phoneNumbers)")
    fun deleteSmsHistoryItemsByPhoneNumbers(phoneNumbers: List<String>)

}
