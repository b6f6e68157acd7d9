package com.fendelor.notification

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.fendelor.ConnectoApp
import com.fendelor.MainActivityResultListener
import com.fendelor.PushNotificationService
import com.fendelor.launch.AppRun
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Pushes and the push token with a signed-in user in the started app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class)
class NotificationsFromStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend }
    }

    @After
    fun finish() = AppRun.finish()

    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!

    private fun titles() = shadowOf(manager).allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }

    private fun signedInUser(mobile: String) = AppRun.backend.createUser(mobile).also { AppRun.signIn(it) }

    private fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(PushNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    @Test
    fun aPushForCreatorsIsNotShownToAUser() {
        signedInUser("9000070001")
        AppRun.start()
        push("type" to "0", "title" to "For creators", "user_type" to "0")
        push("type" to "0", "title" to "For users", "user_type" to "1")
        AppRun.await("the users' push") { "For users" in titles() }
        Thread.sleep(300)
        assertFalse(titles().toString(), "For creators" in titles())
    }

    @Test
    fun theTokenFromFirebaseReachesTheBackend() {
        val user = signedInUser("9000070002")
        val main = AppRun.start()
        MainActivityResultListener(main.get(), 1).onComplete(Tasks.forResult<Any?>("token-start"))
        AppRun.await("token at the backend") { AppRun.backend.user(user.id).fcmToken == "token-start" }
    }
}
