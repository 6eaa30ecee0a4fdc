/*
 * Returns the activity's view model store when invoked, scoping any view models obtained through
 * it to that activity.
 */
package com.evvodex.caller.talk

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
