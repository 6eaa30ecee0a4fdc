/*
 * Thin layer over ContactItemDao that exposes every contact as a Flow and forwards logged updates
 * and inserts.
 */
package com.evvodex.caller.database

import android.util.Log

import kotlinx.coroutines.flow.Flow

class ContactItemRepository(private val contactItemDao: ContactItemDao) {

    val allContactsInfo: Flow<List<ContactItem>> = contactItemDao.selectContactInfo()


    /**
     * Runs synchronously on the calling thread, which must not be the main thread.
     */
    fun updateContactInfo(phoneNumber: String, firstName: String, surname: String) {
        Log.d("Repo", "Update contactInfo " + phoneNumber)
        contactItemDao.updateContactInfo(phoneNumber, firstName, surname)
    }

    fun insertContactInfo(contactItem: ContactItem) {
        Log.d("Repo", "Insert contactInfo")
        contactItemDao.insertContactItem(contactItem)
    }
}
