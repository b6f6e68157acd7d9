/*
 * Drives the started app under Robolectric, with a signed-in user on the test backend held by
 * AppRun, to check how pushes given to PushNotificationService are filtered and opened, and that a
 * token handed to MainActivityResultListener reaches the backend. Each test makes fresh users from
 * a shared counter, starts the app through AppRun and feeds pushes as RemoteMessage data bundles.
 * It then polls with AppRun.await until the notification manager's shadow, the screen or the
 * backend shows the effect. The chat tests first put a user in a running chat with a creator and
 * step back home, then tap the chat push with the app open or closed. After each test any creator
 * made is set offline and AppRun.finish runs.
 */
package com.fendelor.notification

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Bundle
import androidx.room.Room
import com.fendelor.ConnectoApp
import com.fendelor.MainActivity
import com.fendelor.MainActivityResultListener
import com.fendelor.PushNotificationService
import com.fendelor.R
import com.fendelor.domain.database.dao.base.AppDatabase
import com.fendelor.domain.database.entities.UserExperimentEntity
import com.fendelor.launch.AppRun
import com.fendelor.launch.Screen
import com.fendelor.stubserver.User
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.RemoteMessage
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.header
import io.ktor.client.request.post
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Pushes and the push token with a signed-in user in the started app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class)
class NotificationsFromStartTest {

    /**
     * Touching AppRun.backend once before any test gets it ready for the whole class.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend }
        /**
         * n is shared by every test and grows by one per user made, so the first signedInUser call
         * formats "90000730%02d" with 1 into "9000073001".
         */
        private var n = 0
    }

    @After
    fun finish() {
        // creator is lateinit and set only in leftAPendingChat, so this check keeps the tests that
        // never make a creator from throwing here.
        if (::creator.isInitialized) AppRun.backend.setOnline(creator.id, false)
        AppRun.finish()
    }

    /**
     * A getter, so each use asks the current test's application for its manager.
     */
    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!

    /**
     * Notifications with no title map to null instead of being dropped, so the list still has one
     * entry per posted notification.
     */
    private fun titles() = shadowOf(manager).allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }

    /** A new user each run (a run again after a failure finds no token an earlier run left at the stand-in). */
    private fun signedInUser() = AppRun.backend.createUser("90000730%02d".format(++n)).also { AppRun.signIn(it) }

    /**
     * Each call builds and creates a new service and puts the pairs into the data bundle of a
     * RemoteMessage, so the push goes through onMessageReceived as a delivered one would.
     */
    private fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(PushNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    @Test
    fun aPushForCreatorsIsNotShownToAUser() {
        signedInUser()
        AppRun.start()
        // The two pushes differ only in user_type, 0 and then 1; a signed-in user must see only
        // the second.
        push("type" to "0", "title" to "For creators", "user_type" to "0")
        push("type" to "0", "title" to "For users", "user_type" to "1")
        // Waiting for the later push and then 300 ms more gives the earlier one time to appear, so
        // its absence means it was filtered out and not just slow.
        AppRun.await("the users' push") { "For users" in titles() }
        Thread.sleep(300)
        assertFalse(titles().toString(), "For creators" in titles())
    }

    @Test
    fun theTokenFromFirebaseReachesTheBackend() {
        val user = signedInUser()
        val main = AppRun.start()
        // The listener gets an already completed task holding "token-start", the value the
        // backend's user record must then carry.
        MainActivityResultListener(main.get(), 1).onComplete(Tasks.forResult<Any?>("token-start"))
        AppRun.await("token at the backend") { AppRun.backend.user(user.id).fcmToken == "token-start" }
    }

    private lateinit var creator: User
    private var chatId = ""

    /**
     * The chat screen is recognised by an entry of the form "src_<drawable id>" for the
     * more-options icon together with the creator's name.
     */
    private fun onChat(activity: Activity) = Screen.texts(activity).let { "src_${R.drawable.ic_more_vert}" in it && "Meera Push" in it }

    /** A user whose chat with Meera Push runs on, kept as pending, steps back home from it (the app stays open). */
    private fun leftAPendingChat(): ActivityController<MainActivity> {
        // a run again after a failure (surefire's rerun) starts a chat of its own
        n++
        val user = AppRun.backend.createUser("90000710%02d".format(n), name = "Asha", balance = 500)
        creator = AppRun.backend.createCreator("90000720%02d".format(n), name = "Meera Push", chatRate = 1f)
        // The chat id joins the user and creator ids with an underscore, so user 12 and creator 34
        // give "12_34"; the backend's calls and the store value under key 29 are matched against
        // it.
        chatId = "${user.id}_${creator.id}"
        // the chat tab is on, as login's experiments leave it
        Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "Connecto.db").build().apply {
            // The experiment row goes straight into the app's Room file before sign-in and start,
            // so the app finds show_chat at 1 when it runs.
            runBlocking { userExperiementDao().insertExperiement(UserExperimentEntity("show_chat", 1)) }
        }.close()
        AppRun.signIn(user)
        val main = AppRun.start()
        val activity = main.get()
        assertTrue(Screen.click(activity, "Chat"))
        AppRun.await("her in the chat tab") { "₹1/min" in Screen.texts(activity) }
        assertTrue(Screen.click(activity, "Call"))
        AppRun.await("the chat at the stand-in") { AppRun.backend.calls().any { it.chatId == chatId } }
        // single() also fails if more than one call was placed for this chat.
        val callId = AppRun.backend.calls().single { it.chatId == chatId }.id
        // The test acts as the creator, posting to the establish endpoint for that call id with
        // the creator's JWT, so the chat is accepted without a second app.
        runBlocking { HttpClient(CIO).use { it.post(AppRun.backend.baseUrl + "call-service/v1/chat/establish?ccId=$callId") { header("Authorization", "Bearer ${creator.jwt}") } } }
        // Both the chat screen and the stored chat id must match before the chat counts as
        // pending.
        AppRun.await("the chat kept as pending") { onChat(activity) && AppRun.store.getData(29, "") == chatId }
        // she steps back home while the chat runs on
        activity.onBackPressedDispatcher.onBackPressed()
        // Home is reached once the chat screen is no longer recognised.
        AppRun.await("home") { !onChat(activity) }
        return main
    }

    /** Her message arrives as a push: its notification's tap. */
    private fun chatPush(): PendingIntent {
        // gid carries the chat id so the push belongs to the pending chat; the content intent
        // returned is what a tap would fire.
        push("type" to "3", "title" to "Meera Push", "body" to "Where did you go?", "gid" to chatId)
        AppRun.await("the chat push") { "Meera Push" in titles() }
        // first() takes the earliest posted notification, which here is the chat push.
        return shadowOf(manager).allNotifications.first().contentIntent
    }

    @Test
    fun tappingAChatPushWhileTheAppIsOpenReopensThePendingChatAndBackLeavesIt() {
        val main = leftAPendingChat()
        // The PendingIntent's saved intent is delivered with newIntent, as a tap does while
        // MainActivity is already running.
        main.newIntent(shadowOf(chatPush()).savedIntent)
        val activity = main.get()
        AppRun.await("the chat again") { onChat(activity) }
        // Back leaves the chat for home, as from the chat list, and home stays
        activity.onBackPressedDispatcher.onBackPressed()
        // Home is awaited for up to 10 s, longer than the default wait.
        AppRun.await("home", 10_000) { "Recents" in Screen.texts(activity) }
        // The test stays three seconds on home before checking, so a chat that reopens by itself
        // or a late reconnect message fails it.
        val until = System.currentTimeMillis() + 3_000
        AppRun.await("a while on home") { System.currentTimeMillis() > until }
        assertFalse(Screen.texts(activity).toString(), onChat(activity) || "Reconnecting to Chat..." in Screen.texts(activity))
    }

    @Test
    fun tappingAChatPushWithTheAppClosedOpensThePendingChatAndBackLeavesIt() {
        // Closing the controller ends the activity while the chat stays pending; starting with the
        // push's intent then opens the app as a tap on a closed app would.
        leftAPendingChat().close()
        val activity = AppRun.start(chatPush()).get()
        AppRun.await("the chat") { onChat(activity) }
        activity.onBackPressedDispatcher.onBackPressed()
        AppRun.await("home", 10_000) { "Recents" in Screen.texts(activity) }
    }
}
