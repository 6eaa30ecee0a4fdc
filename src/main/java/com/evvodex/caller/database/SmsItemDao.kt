/*
 * Room DAO over SmsTable: observe all rows, insert one, and replace the content of a row chosen by
 * primary key.
 */
package com.evvodex.caller.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SmsItemDao {
    @Query("SELECT * FROM SmsTable")
    fun allSmsItems(): Flow<List<SmsItem>>

    /**
     * A duplicate sms_id makes the insert fail under the unique index.
     */
    @Insert(entity = SmsItem::class)
    fun insertSmsItem(smsItem: SmsItem)

    @Query("UPDATE SmsTable SET sms_content = :smsContent WHERE id = :smsId")
    fun updateSmsItem(smsId: Int, smsContent: String)

}
