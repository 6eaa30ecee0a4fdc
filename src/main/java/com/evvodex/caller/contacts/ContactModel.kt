/*
 * Holds one contact and its latest call, with defaults for a blank instance, plus phone formatting
 * and checks that a name and a phone are present.
 */
package com.evvodex.caller.contacts

data class ContactModel(
    val id: String = "",
    val name: String = "",
    val phone: String = "",
    val email: String = "",
    val note: String? = null,
    val imageUrl: String? = null,
    val isFavorite: Boolean = false,
    val lastCallDateTime: String? = null,
    val lastCallDuration: String? = null,
    val lastCallType: String? = null
) {
    // Helper function to get formatted phone number
    fun getDisplayPhone(): String {
        // Only a nine-character phone is grouped three-three-three, so "123456789" becomes "123
        // 456 789"; a phone of any other length is returned unchanged.
        return if (phone.length == 9) {
            "${phone.substring(0, 3)} ${phone.substring(3, 6)} ${phone.substring(6)}"
        } else if (phone.length > 9) {
            phone
        } else {
            phone
        }
    }
    
    // Validation functions
    fun hasValidPhone(): Boolean {
        return phone.isNotBlank() && phone.length >= 9
    }
    
    fun hasValidName(): Boolean {
        return name.isNotBlank()
    }
    
    fun isValid(): Boolean {
        return hasValidName() && hasValidPhone()
    }
}
