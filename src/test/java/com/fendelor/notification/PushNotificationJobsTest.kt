/*
 * Checks PushNotificationService end to end under Robolectric. Pushes are built as RemoteMessage
 * data bundles and handed to a fresh service, and the shadow notification manager is polled until
 * the expected notifications appear or 60 s pass. The tests cover the title per push type, the tap
 * intent's deeplink and the MainActivity view-model state it leaves, the delete intent of a type 2
 * push, a name put into a title that also has a percent sign, one chat notification updated by a
 * second message, and a new token written to AppRun.store. AppRun.finish runs after each test.
 */
package com.fendelor.notification

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.fendelor.ConnectoApp
import com.fendelor.PushNotificationService
import com.fendelor.launch.AppRun
import com.fendelor.utilities.common.notification.DefaultRedirection
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Pushes reach the app through its messaging service, show by kind, open the app when tapped, and a new token is kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class)
class PushNotificationJobsTest {

    /**
     * Touching AppRun.backend once gets it ready before the first test.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend }
    }

    @After
    fun finish() = AppRun.finish()

    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(NotificationManager::class.java)!!

    private fun service() = Robolectric.buildService(PushNotificationService::class.java).create().get()

    private fun push(vararg data: Pair<String, String>) =
        service().onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    /**
     * Polls every 20 ms until at least count notifications are posted or 60 s pass, then returns
     * whatever is posted, so the caller's single() or size check reports any shortfall.
     */
    private fun awaitPosted(count: Int): List<Notification> {
        val until = System.currentTimeMillis() + 60_000
        while (shadowOf(manager).allNotifications.size < count && System.currentTimeMillis() < until) Thread.sleep(20)
        return shadowOf(manager).allNotifications
    }

    @Test
    fun eachKindOfPushIsShownWithItsTitle() {
        // Reading AppRun.store before the pushes only loads it; the value is not used.
        AppRun.store // loaded
        push("type" to "0", "title" to "Plain", "body" to "hello")
        push("type" to "2", "title" to "Toast", "body" to "custom view")
        push("type" to "3", "title" to "Asha", "body" to "hi there", "gid" to "chat_7")
        val until = System.currentTimeMillis() + 60_000
        fun titles() = shadowOf(manager).allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }
        fun customViewShown() = shadowOf(manager).allNotifications.any { it.headsUpContentView != null }
        // Loops until both titles and a heads-up custom view are present; the type 2 push is
        // checked by its view, not by its title.
        while (!(titles().containsAll(listOf("Plain", "Asha")) && customViewShown()) && System.currentTimeMillis() < until) Thread.sleep(20)
        // The extra 300 ms lets late posts land before the asserts read the list again.
        Thread.sleep(300)
        assertTrue(titles().toString(), titles().containsAll(listOf("Plain", "Asha")))
        assertTrue(customViewShown())
    }

    @Test
    fun tappingAPushOpensTheAppOnTheScreenOfItsLink() {
        val main = AppRun.start()
        push("type" to "0", "title" to "Come back", "payload" to """{"deeplink":"https://www.deeplinks.example/user/login"}""")
        // single() requires exactly one posted notification; the saved intent is the one its
        // content PendingIntent wraps, with the deeplink under "data".
        val tap = shadowOf(awaitPosted(1).single().contentIntent).savedIntent
        assertEquals("https://www.deeplinks.example/user/login", tap.getStringExtra("data"))

        main.newIntent(tap)
        val state = main.get().connectoViewModel.state.value
        // After the tap intent arrives, notificationData must equal DefaultRedirection and
        // isNotificationReceived must be set.
        assertEquals(DefaultRedirection, state.notificationData)
        assertTrue(state.isNotificationReceived)
    }

    @Test
    fun dismissingACustomPushRemovesIt() {
        AppRun.store // loaded
        push("type" to "2", "title" to "Toast", "body" to "custom view")
        val notification = awaitPosted(1).single()
        notification.deleteIntent.send()
        // Idling the main looper runs whatever sending the delete intent posted there before the
        // manager is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun aPushWithTheNameAndAPercentSignShowsTheName() {
        // With the store value under key 9 set, the title "%s, get 20% cashback" must come out
        // with %s replaced and the lone % kept, a string that plain String.format does not accept.
        runBlocking { AppRun.store.setData(9, "Priya") }
        push("type" to "0", "title" to "%s, get 20% cashback", "body" to "today only")
        val title = awaitPosted(1).single().extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()
        assertEquals("Priya, get 20% cashback", title)
    }

    @Test
    fun aSecondMessageOfAChatUpdatesItsNotification() {
        AppRun.store // loaded
        push("type" to "3", "title" to "Asha", "body" to "hi there", "gid" to "chat_9")
        awaitPosted(2) // the message and its group's summary
        push("type" to "3", "title" to "Asha", "body" to "still there?", "gid" to "chat_9")
        fun messages() = shadowOf(manager).allNotifications.flatMap {
            NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it)?.messages.orEmpty().map { m -> m.text.toString() }
        }
        val until = System.currentTimeMillis() + 60_000
        while ("still there?" !in messages() && System.currentTimeMillis() < until) Thread.sleep(20)
        Thread.sleep(300)
        assertEquals(listOf("hi there", "still there?"), messages())
        // Two notifications in all means the second message updated the chat's notification
        // instead of adding another beside the summary.
        assertEquals(2, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun aNewTokenIsStored() {
        AppRun.store // loaded
        // The store must then hold the token under key 22 and false under key 21; the default true
        // passed to getData makes a missing value fail that check.
        service().onNewToken("token-1")
        val until = System.currentTimeMillis() + 60_000
        while (AppRun.store.getData(22, "") != "token-1" && System.currentTimeMillis() < until) Thread.sleep(20)
        assertEquals("token-1", AppRun.store.getData(22, ""))
        assertEquals(false, AppRun.store.getData(21, true))
    }
}
