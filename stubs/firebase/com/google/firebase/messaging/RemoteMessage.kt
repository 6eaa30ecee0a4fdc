// Stand-in for Firebase Cloud Messaging's RemoteMessage (Google Play services can't be had here):
// a push's sender and its data pairs.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val from: String? = null)
