/*
 * Holds a dialed number as observable text that observers of number see change; addText appends to
 * the end and removeText trims from the end, each posting the new string from a coroutine in the
 * view model's scope.
 */
package com.evvodex.caller.ui.keyboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DashboardViewModel : ViewModel() {
    /**
     * Starts empty, so the first addText("5") posts "" + "5" = "5".
     */
    var number: MutableLiveData<String> = MutableLiveData("")

    fun addText(char: String) {
        viewModelScope.launch {
            number.postValue(number.value + char)
        }
    }

    fun removeText() {
        viewModelScope.launch {
            val currentText = number.value.toString()
            // Empty text posts nothing, so the value stays "".
            if (currentText.isNotEmpty()) {
                // When a separating space precedes the last character, two characters go: "123 4"
                // becomes "123". "123*" has no space, so only the "*" goes.
                if (currentText.count() > 1 && currentText[currentText.count() - 2] == ' ') {
                    number.postValue(currentText.substring(0, currentText.count() - 2))
                } else {
                    number.postValue(currentText.substring(0, currentText.count() - 1))
                }
            }
        }
    }
}
