package com.evvodex.caller.ui.keyboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DashboardViewModel : ViewModel() {
    var number: MutableLiveData<String> = MutableLiveData("")

    fun addText(char: String) {
        viewModelScope.launch {
            number.postValue(number.value + char)
        }
    }

    fun removeText() {
        viewModelScope.launch {
            val currentText = number.value.toString()
            if (currentText.isNotEmpty()) {
                // When the non-space count leaves remainder 1, two characters go: "123 4" (4
                // digits) becomes "123", dropping the separating space too.
                if (currentText.replace(" ", "").count() % 3 == 1 && currentText.count() != 1) {
                    number.postValue(currentText.substring(0, currentText.count() - 2))
                } else {
                    number.postValue(currentText.substring(0, currentText.count() - 1))
                }
            }
        }
    }
}
