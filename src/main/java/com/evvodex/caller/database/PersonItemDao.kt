/*
 * Room DAO over PersonTable: one observable query of every row, an insert, and setter and getter
 * pairs for phone number, API key and address; setters pick a row by primary key, getters filter
 * nothing.
 */
package com.evvodex.caller.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface PersonItemDao {
    @Query("SELECT * FROM PersonTable")
    fun selectPersonInfo(): Flow<List<PersonItem>>

    @Insert(entity = PersonItem::class)
    fun insertPerson(personItem: PersonItem)

    @Query("UPDATE PersonTable SET phone_number = :phoneNumber WHERE id = :idd")
    fun updatePhoneNumber(idd: Int, phoneNumber: String)

    /**
     * No WHERE clause, so the single String comes from the first row the query returns, whatever
     * its id.
     */
    @Query("SELECT phone_number FROM PersonTable")
    fun getPhoneNumber() : String

    @Query("UPDATE PersonTable SET api_key = :apiKey WHERE id = :idd")
    fun updateApiKey(idd: Int, apiKey: String)

    @Query("SELECT api_key FROM PersonTable")
    fun getApiKey() : String


    @Query("UPDATE PersonTable SET address = :address WHERE id = :idd")
    fun updateAddress(idd: Int, address: String)

    @Query("SELECT address FROM PersonTable")
    fun getAddress() : String


}
