package com.fendelor.home.creator

import android.Manifest
import com.fendelor.ConnectoApp
import com.fendelor.MainActivity
import com.fendelor.launch.AppRun
import com.fendelor.launch.Screen
import com.fendelor.stubserver.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The creator's jobs from the app's start: home and feeds, going online, leaderboard, onboarding checklist, interests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class)
class CreatorFromStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend }
        private var next = 9100000001L
    }

    @After
    fun finish() = AppRun.finish()

    private lateinit var creator: User

    /** A signed-in creator (with [stored] preferences) starts the app. */
    private fun startAsCreator(vararg stored: Pair<Int, Any>): MainActivity {
        creator = AppRun.backend.createCreator((next++).toString(), name = "Asha", online = false)
        AppRun.signIn(creator)
        runBlocking { stored.forEach { (k, v) -> AppRun.store.setData(k, v) } }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        return AppRun.start().get()
    }

    private fun see(a: MainActivity, text: String) =
        AppRun.await("\"$text\" on screen") { Screen.texts(a).any { it.contains(text) } }

    private fun tap(a: MainActivity, text: String) {
        see(a, text)
        assertTrue(text, Screen.click(a, text))
        Screen.settle()
    }

    @Test
    fun aCreatorLandsOnTheirHomeWithTheCallsFeedAndTheChatFeed() {
        val a = startAsCreator()
        see(a, "How to get more calls")
        assertTrue(Screen.texts(a).containsAll(listOf("Home", "Chat", "Ledger", "History")))
        tap(a, "Chat")
        see(a, "How to get more chats")
        see(a, "Go Online")
    }

    @Test
    fun aCreatorStillOnboardingLandsOnTheChecklist() {
        val a = startAsCreator(44 to true, 40 to 3)
        see(a, "Finish these quick steps to start earning")
        see(a, "Join the Community")
    }

}
