// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (Google Play services can't be had
// here): the host delivers a push by calling onMessageReceived, and a new token through onNewToken.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
