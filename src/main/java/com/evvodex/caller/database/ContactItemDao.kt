/*
 * Room queries for ContactTable: a live Flow of all rows, a blocking lookup by phone number, an
 * insert and a name update.
 */
package com.evvodex.caller.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface ContactItemDao {
    @Query("select * from ContactTable")
    fun selectContactInfo(): Flow<List<ContactItem>>

    @Query("Select * from ContactTable where phone_number = :phoneNumber group by phone_number;")
    fun getContactByPhoneNumber(phoneNumber: String): ContactItem?

    @Insert
    fun insertContactItem(contactItem: ContactItem)

    /**
     * Returns how many rows changed, so 0 means no contact has that number.
     */
    @Query("Update ContactTable set first_name=:firstName, surname=:surname where phone_number=:phoneNumber")
    fun updateContactInfo(phoneNumber: String, firstName: String, surname: String): Int
}
