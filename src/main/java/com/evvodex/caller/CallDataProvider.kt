package com.evvodex.caller

import androidx.lifecycle.MutableLiveData

object CallDataProvider {
    // ========================================
    // LiveData Properties
    // ========================================
    val callTime = MutableLiveData<Long?>(0L)
    val phoneNumber = MutableLiveData<String?>("")

    // ========================================
    // Public Methods
    // ========================================

    /**
     * Update the caller phone number
     */
    fun updateCallerNumber(number: String) {
        // postValue can be called from any thread, but the value changes later on the main thread.
        // callerNumber may still read the old number right after this call.
        phoneNumber.postValue(number)
    }

    /**
     * Update the call time
     */
    fun updateTime(newValue: Long) {
        // Same deferred update as the caller number.
        callTime.postValue(newValue)
    }

    // ========================================
    // Getters
    // ========================================

    /**
     * Get current caller phone number
     */
    val callerNumber: String?
        get() = phoneNumber.value

    /**
     * Get current call time
     */
    val currentTime: Long?
        get() = callTime.value
}
