package com.fendelor.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.fendelor.ConnectoApp
import com.fendelor.MainActivity
import com.fendelor.stubserver.CallRec
import com.fendelor.stubserver.User
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.content.Intent
import com.fendelor.launch.Screen
import com.fendelor.navigation.rootStartDestination
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.launch.AppRun
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Profile and settings jobs from the app's start: a signed-in person opens their profile from home and goes on from there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class, qualifiers = "w360dp-h1400dp")
class ProfileFromStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppRun.backend }
    }

    @After
    fun finish() = AppRun.finish()

    private lateinit var activity: MainActivity

    /** The texts on screen a frame on (the app's animations and delays run on the main looper's clock). */
    private fun texts(): List<String> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return Screen.texts(activity, draw = false)
    }

    private fun see(text: String) = AppRun.await(text, 60_000) { texts().any { it.contains(text) } }

    /** Taps the [n]th thing (the last by default: the top window's) that shows [text], once it is on screen and can be tapped (a sheet slides up first). */
    private fun tap(text: String, n: Int = -1) {
        see(text)
        AppRun.await("$text tapped") { Screen.click(activity, text, n, draw = false) }
    }

    private fun type(index: Int, text: String) = Screen.type(activity, index, text)

    private lateinit var user: User

    /** A signed-in user starts the app and taps their picture on home. */
    private fun openProfile(): MainActivity {
        user = AppRun.backend.createUser("98" + (10000000..99999999).random(), name = "Asha", balance = 50)
        user.avatar = "${AppRun.backend.baseUrl}static/avatar/user/${user.id}.webp"
        AppRun.signIn(user)
        activity = AppRun.start().get()
        tap("src_${user.avatar}")
        see("Asha")
        return activity
    }

    @Test
    fun editedNameIsSaved() {
        openProfile()
        tap("Edit Profile")
        see("Save Changes")
        // a name no earlier run took at the stand-in (a run again in this JVM would find it taken)
        val name = "Asha Rao ${user.id}"
        type(0, name)
        tap("Save Changes")
        AppRun.await("name saved") { AppRun.backend.user(user.id).name == name }
        AppRun.await("the profile again") { texts().let { "My Profile" in it && name in it } }
    }

    @Test
    fun chosenAvatarIsSaved() {
        openProfile()
        tap("Edit Profile")
        tap("Change")
        val chosen = "${AppRun.backend.baseUrl}static/avatar/user/2.webp"
        tap("src_$chosen")
        tap("Select")
        // back on Edit Profile with the chosen avatar, which is a change to save
        tap("Save Changes")
        AppRun.await("avatar saved") { AppRun.backend.user(user.id).avatar == chosen }
    }

    @Test
    fun chosenLanguageIsSaved() {
        openProfile()
        AppRun.backend.user(user.id).priLang = 1L
        tap("Change Language")
        tap("Tamil")
        tap("Save Changes")
        AppRun.await("language saved") { AppRun.backend.user(user.id).priLang == 3L }
    }

    @Test
    fun termsAndFaqOpenInTheWebView() {
        val activity = openProfile()
        tap("src_${R.drawable.ic_help}")
        tap("Terms & Conditions")
        see("Terms and Conditions")
        assertEquals("https://app.example/tnc", shadowOf(webView(activity.window.decorView)).lastLoadedUrl)
        activity.onBackPressedDispatcher.onBackPressed()
        tap("FAQs")
        AppRun.await("the FAQ page") { webView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl }?.contains("faq") == true }
        assertEquals("https://app.example/user-faq", shadowOf(webView(activity.window.decorView)).lastLoadedUrl)
    }

    private fun webView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { webView(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun logoutEndsTheSessionAndRestartsAtLogin() {
        val activity = openProfile()
        tap("src_${R.drawable.ic_help}")
        tap("Logout")
        tap("Yes")
        AppRun.await("restart") { shadowOf(activity).peekNextStartedActivity()?.data?.toString() == "connectoapp://call" }
        assertNull(AppRun.backend.user(user.id).jwt)
        assertEquals(0L, AppRun.store.getData(0, 0L))
        val restarted = AppRun.start().get()
        assertEquals(OnboardingRoutes.OnboardingBaseRoute, rootStartDestination(restarted.connectoViewModel.state.value.defaultScreen))
    }

    @Test
    fun deleteAccountAsksThenWritesTheRequestMail() {
        val activity = openProfile()
        tap("src_${R.drawable.ic_help}")
        tap("Delete Account")
        see("Delete Account?")
        tap("Delete")
        AppRun.await("mail") { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_SENDTO }
        assertEquals("mailto", shadowOf(activity).peekNextStartedActivity().data?.scheme)
    }

    @Test
    fun creatorOpensTheirProfile() {
        val creator = AppRun.backend.createCreator("97" + (10000000..99999999).random(), name = "Meera", online = false)
        AppRun.signIn(creator)
        activity = AppRun.start().get()
        tap("src_")
        AppRun.await("creator profile") { texts().let { "Meera" in it && "Your Interests" in it } }
        assertFalse(texts().toString(), texts().any { it.contains("every null") })
        tap("Love Connecto? Rate us")
        tap("src_${com.fendelor.commonui.R.drawable.ic_star_outlined}", 0)
        tap("Submit")
        closesOntoTheProfile("Okay")
    }

    @Test
    fun ratingIsSaved() {
        openProfile()
        tap("Love Connecto? Rate us")
        see("Submit")
        tap("src_${com.fendelor.commonui.R.drawable.ic_star_outlined}", 3)
        type(0, "Lovely calls")
        tap("Submit")
        AppRun.await("feedback") { AppRun.backend.feedback().any { it.toString().contains("\"userId\":${user.id},") } }
        val saved = AppRun.backend.feedback().single { it.toString().contains("\"userId\":${user.id},") }.toString()
        // the fourth star is four stars
        assertTrue(saved, saved.contains("\"rate\":4") && saved.contains("Lovely calls"))
        // four stars and more ask for a Play Store rating: its button opens the listing
        tap("Go to Play Store")
        AppRun.await("the listing") { shadowOf(activity).peekNextStartedActivity()?.data?.host == "play.google.com" }
        // put off, the ask closes onto the profile, not onto the rating just sent
        closesOntoTheProfile("Do it Later")
    }

    /** Taps [close] on the ask that follows a sent rating: the profile shows again, without the rating sheet. */
    private fun closesOntoTheProfile(close: String) {
        tap(close)
        AppRun.await("the ask closed") { close !in texts() }
        Screen.settle()
        assertFalse(texts().toString(), "Submit" in texts() || "My Profile" !in texts())
    }

    @Test
    fun contactUsOpensTheSupportChat() {
        openProfile()
        tap("Contact Us")
        AppRun.await("support") { Freshchat.conversationsShown.isNotEmpty() }
        assertEquals(listOf("user"), Freshchat.conversationsShown.last().tags.toList())
    }

    /** Play answers the app's update check with an update of [type] (the fake manager stands for the Play Store here). */
    private fun playOffersUpdate(type: Int): FakeAppUpdateManager {
        AppRun.signIn(AppRun.backend.createUser("95" + (10000000..99999999).random(), name = "Asha"))
        activity = AppRun.start().get()
        val play = FakeAppUpdateManager(activity).apply { setUpdateAvailable(20250173, type) }
        activity.appUpdateManager = play
        activity.checkForUpdate()
        return play
    }

    @Test
    fun optionalUpdateIsOfferedAndDownloads() {
        val play = playOffersUpdate(AppUpdateType.FLEXIBLE)
        see("An update is available")
        tap("Update")
        AppRun.await("Play's confirmation") { play.isConfirmationDialogVisible }
        play.userAcceptsUpdate()
        play.downloadStarts()
        see("Downloading the update")
    }

    @Test
    fun immediateUpdateCannotBeSkipped() {
        val play = playOffersUpdate(AppUpdateType.IMMEDIATE)
        see("Update Required")
        assertFalse("Skip" in texts())
        tap("Update")
        AppRun.await("Play's update screen") { play.isImmediateFlowVisible }
    }

    @Test
    fun recentsListTheEndedCall() {
        val creator = AppRun.backend.createCreator("96" + (10000000..99999999).random(), name = "Kavya", online = false)
        openProfile()
        with(AppRun.backend) {
            synchronized(store) {
                CallRec(store.nextId(), user.id, creator.id, false, "HOME").also {
                    it.status = "ENDED"; it.startedAt = store.now() - 60_000; it.endedAt = store.now(); store.calls[it.id] = it
                }
            }
        }
        tap("Recents")
        see("Kavya")
    }
}
