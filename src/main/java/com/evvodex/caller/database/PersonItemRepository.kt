/*
 * Wraps PersonItemDao, logging each call under the ApiActivity tag and passing values straight
 * through. addPerson creates the row; the update methods then change one column of the row whose
 * primary key is given, and the get methods read a column without choosing a row. None of these
 * methods switch threads, so each DAO call blocks the thread that calls it.
 */
package com.evvodex.caller.database

import android.util.Log
import kotlinx.coroutines.flow.Flow

class PersonItemRepository(private val personItemDao: PersonItemDao) {

    /**
     * Room flow that emits again whenever PersonTable changes.
     */
    val personInfo: Flow<List<PersonItem>> = personItemDao.selectPersonInfo()

    /**
     * Matches on the primary key id, not user_id; an id with no row updates nothing.
     */
    fun updatePhoneNumber(id: Int, phoneNumber: String) {
        Log.d("ApiActivity", "Updating phoneNumber: "+ id + " and " +phoneNumber)
        personItemDao.updatePhoneNumber(id, phoneNumber)
        Log.d("ApiActivity", "phoneNumber updated" )
    }

    fun getPhoneNumber(): String  {
        val phoneNumber = personItemDao.getPhoneNumber()
        Log.d("ApiActivity", "phoneNumber got: " + phoneNumber )
        return phoneNumber
    }

    fun updateApiKey(id: Int, apiKey: String) {
        Log.d("ApiActivity", "Updating API key: " + id)
        personItemDao.updateApiKey(id, apiKey)
        Log.d("ApiActivity", "API key updated")
    }

    fun getApiKey(): String {
        val apiKey = personItemDao.getApiKey()
        Log.d("ApiActivity", "API key got")
        return apiKey
    }

    fun updateAddress(id: Int, address: String) {
        Log.d("ApiActivity", "Updating address: "+ id + " and " +address)
        personItemDao.updateAddress(id, address)
        Log.d("ApiActivity", "address key updated" )
    }

    fun getAddress(): String  {
        val address = personItemDao.getAddress()
        Log.d("ApiActivity", "address got: " + address )
        return address
    }

    /**
     * The id argument goes into user_id, and the primary key is generated, so the first row is id 1.
     * user_id is unique, so with Room's default ABORT strategy a second call fails.
     */
    fun addPerson(id: Int, apiKey: String, address_: String, phoneNumber: String) {
        Log.d("ApiActivity", "adress : " + id + ", " + address_)

        // id stays 0, so Room generates the key on insert; first_name and surname get fixed
        // placeholder strings.
        val person = PersonItem().apply {
            this.api_key = apiKey
            this.address = address_
            this.phone_number = phoneNumber

            this.first_name = "init"
            this.surname = "inti"
            this.user_id = id
        }
        Log.d("ApiActivity", "person : " + person)


        personItemDao.insertPerson(person)

    }
}
