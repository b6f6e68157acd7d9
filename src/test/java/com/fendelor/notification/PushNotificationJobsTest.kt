package com.fendelor.notification

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import com.fendelor.ConnectoApp
import com.fendelor.MainActivity
import com.fendelor.PushNotificationService
import com.fendelor.domain.di.EntryPointInstanceProvider
import com.fendelor.launch.Screen
import com.fendelor.stubserver.StubServer
import com.fendelor.utilities.common.notification.DefaultRedirection
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Pushes reach the app through its messaging service, show by kind, open the app when tapped, and a new token is kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class)
class PushNotificationJobsTest {

    @After
    fun stopKoinContext() = stopKoin()

    companion object {
        private val backend = StubServer()

        @BeforeClass @JvmStatic
        fun startBackend() {
            // Android always has a handler of uncaught exceptions; Crashlytics hands on to it, and ends the JVM when there is none
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("Uncaught in ${t.name}"); e.printStackTrace() }
            }
            backend.start(0)
            System.setProperty("connecto.server.url", backend.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(NotificationManager::class.java)!!
    private val store get() = EntryPointAccessors.fromApplication(app, EntryPointInstanceProvider::class.java).provideDataStoreManager()

    private fun service() = Robolectric.buildService(PushNotificationService::class.java).create().get()

    private fun push(vararg data: Pair<String, String>) =
        service().onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    private fun awaitPosted(count: Int): List<Notification> {
        val until = System.currentTimeMillis() + 10_000
        while (shadowOf(manager).allNotifications.size < count && System.currentTimeMillis() < until) Thread.sleep(20)
        return shadowOf(manager).allNotifications
    }

    private fun startMain(): ActivityController<MainActivity> {
        Screen.prepareDevice(app)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val until = System.currentTimeMillis() + 20_000
        while (activity.connectoViewModel.state.value.isLoading && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return controller
    }

    @Test
    fun eachKindOfPushIsShownWithItsTitle() {
        runBlocking { store.dataLoadedFlow.first() }
        push("type" to "0", "title" to "Plain", "body" to "hello")
        push("type" to "2", "title" to "Toast", "body" to "custom view")
        push("type" to "3", "title" to "Asha", "body" to "hi there", "gid" to "chat_7")
        val until = System.currentTimeMillis() + 10_000
        fun titles() = shadowOf(manager).allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }
        fun customViewShown() = shadowOf(manager).allNotifications.any { it.headsUpContentView != null }
        while (!(titles().containsAll(listOf("Plain", "Asha")) && customViewShown()) && System.currentTimeMillis() < until) Thread.sleep(20)
        Thread.sleep(300)
        assertTrue(titles().toString(), titles().containsAll(listOf("Plain", "Asha")))
        assertTrue(customViewShown())
    }

    @Test
    fun tappingAPushOpensTheAppOnTheScreenOfItsLink() {
        val main = startMain()
        push("type" to "0", "title" to "Come back", "payload" to """{"deeplink":"https://www.deeplinks.example/user/login"}""")
        val tap = shadowOf(awaitPosted(1).single().contentIntent).savedIntent
        assertEquals("https://www.deeplinks.example/user/login", tap.getStringExtra("data"))

        main.newIntent(tap)
        val state = main.get().connectoViewModel.state.value
        assertEquals(DefaultRedirection, state.notificationData)
        assertTrue(state.isNotificationReceived)
    }

    @Test
    fun dismissingACustomPushRemovesIt() {
        runBlocking { store.dataLoadedFlow.first() }
        push("type" to "2", "title" to "Toast", "body" to "custom view")
        val notification = awaitPosted(1).single()
        notification.deleteIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun aNewTokenIsStored() {
        runBlocking { store.dataLoadedFlow.first() }
        service().onNewToken("token-1")
        val until = System.currentTimeMillis() + 10_000
        while (store.getData(22, "") != "token-1" && System.currentTimeMillis() < until) Thread.sleep(20)
        assertEquals("token-1", store.getData(22, ""))
        assertEquals(false, store.getData(21, true))
    }
}
