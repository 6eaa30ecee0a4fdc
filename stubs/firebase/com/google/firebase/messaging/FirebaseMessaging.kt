// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (Google Play services can't be had here):
// hands out this install's push token, made once and kept in the app's preferences.
package com.google.firebase.messaging

import android.app.ActivityThread
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    val token: Task<String>
        get() {
            val preferences = ActivityThread.currentApplication()
                .getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
            val token = preferences.getString("token", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("token", it).apply() }
            return Tasks.forResult(token)
        }

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseMessaging()
    }
}
