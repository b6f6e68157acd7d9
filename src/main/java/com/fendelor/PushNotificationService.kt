/*
 * Receives Firebase Cloud Messaging callbacks. It shows incoming messages and passes each new push
 * token to Freshchat, AppsFlyer and DataStore. Every dependency sits behind a dagger.Lazy and a
 * Kotlin lazy, so get() runs only when a callback first needs that dependency.
 */
package com.fendelor

import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.notification.ConnectoNotification
import com.fendelor.utilities.Log
import com.fendelor.utilities.manager.DataStoreManager
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint(FirebaseMessagingService::class)
class PushNotificationService : Hilt_PushNotificationService() {

    @Inject
    lateinit var freshDeskManagerLazy: dagger.Lazy<FreshDeskManager>

    private val freshDeskManager by lazy { freshDeskManagerLazy.get() }

    @Inject
    lateinit var appsFlyerLazy: dagger.Lazy<ConnectoAppsFlyer>

    private val appsFlyerAnalytics by lazy { appsFlyerLazy.get() }

    @Inject
    lateinit var dataStoreManagerLazy: dagger.Lazy<DataStoreManager>

    private val dataStoreManager by lazy { dataStoreManagerLazy.get() }

    @Inject
    lateinit var notificationLazy: dagger.Lazy<ConnectoNotification>

    private val notificationHandler by lazy { notificationLazy.get() }

    /**
     * SupervisorJob means that a failing child does not cancel the others. With no dispatcher
     * given, launch runs on Dispatchers.Default.
     */
    private val coroutineScope by lazy { CoroutineScope(SupervisorJob()) }

    override fun onMessageReceived(message: RemoteMessage) {
        Log.d("PushNotificationService", "onMessageReceived: ${message.from}")
        Log.d("PushNotificationService", "onMessageReceived: ${message.data}")
        // notification is null for data-only messages. Only the log line uses it; showNotification
        // always receives the whole message.
        val notification = message.notification
        Log.d("PushNotificationService", "onMessageReceived: ${notification?.body}")
        notificationHandler.showNotification(message)
    }

    override fun onNewToken(token: String) {
        // Update FreshDesk token
        Freshchat.getInstance(freshDeskManager.context).setPushRegistrationToken(token)

        // Update AppsFlyer token
        val appsFlyer = appsFlyerAnalytics
        // The safe call skips the uninstall-token update while the wrapper has no appsFlyerLib
        // yet.
        appsFlyer.appsFlyerLib?.updateServerUninstallToken(appsFlyer.context, token)

        // Store the token in DataStore
        coroutineScope.launch {
            // Both writes run on the background scope after onNewToken returns. They go in this
            // order inside one coroutine, so the log below can appear before them.
            dataStoreManager.setData(22, token)
            dataStoreManager.setData(21, false)
        }
        Log.d("PushNotificationService", "onNewToken")
    }
}
