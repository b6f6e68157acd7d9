package com.fendelor.chat

import android.app.Activity
import androidx.room.Room
import com.fendelor.ConnectoApp
import com.fendelor.R
import com.fendelor.domain.database.dao.base.AppDatabase
import com.fendelor.domain.database.entities.UserExperimentEntity
import com.fendelor.launch.AppRun
import com.fendelor.launch.Screen
import com.fendelor.stubserver.User
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.header
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The chat jobs from the app's start: a signed-in user with balance, an online creator the stand-in plays. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class)
class ChatFromStartTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend }
        private var n = 0
    }

    @After
    fun finish() = AppRun.finish()

    private lateinit var user: User
    private lateinit var creator: User
    private lateinit var activity: Activity
    private val chatId get() = "${user.id}_${creator.id}"

    private fun waitFor(what: String, done: () -> Boolean) =
        // the app's delays run on the main looper: let its clock move with the wait
        try { AppRun.await(what, 20_000) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); done() } } catch (e: IllegalStateException) { throw AssertionError("${e.message}; on screen: ${Screen.texts(activity)}") }

    /** The experiments login stores in Room (the stand-in's turn the chat tab on). */
    private fun seedShowChat() {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "Connecto.db").build()
        runBlocking { db.userExperiementDao().insertExperiement(UserExperimentEntity("show_chat", 1)) }
        db.close()
    }

    @Test
    fun userOpensTheChatTabAndConnectsToAnOnlineCreator() {
        user = AppRun.backend.createUser("9100010001", name = "Asha", balance = 500)
        creator = AppRun.backend.createCreator("9100010002", name = "Meera")
        seedShowChat()
        AppRun.signIn(user)
        activity = AppRun.start().get()
        assertTrue(Screen.click(activity, "Chat"))
        waitFor("the creator in the chat list") { "₹5/min" in Screen.texts(activity) }
        assertTrue(Screen.click(activity, "Call"))
        waitFor("the chat requested at the stand-in") { AppRun.backend.calls().any { it.chatId == chatId } }
    }
}
