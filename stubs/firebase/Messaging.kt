/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), which the registry does not
 * serve: only the members this app calls. Topic subscriptions are recorded; no messaging server is
 * asked. The server's part, delivering a message, is a call of onMessageReceived on the service, as
 * the SDK would make it.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

class FirebaseMessaging private constructor() {
    val topics: MutableSet<String> = linkedSetOf()

    fun subscribeToTopic(topic: String) {
        topics.add(topic)
    }

    companion object {
        private val shared = FirebaseMessaging()

        fun getInstance() = shared
    }
}

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

class RemoteMessage(val data: Map<String, String>)
