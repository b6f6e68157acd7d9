package com.fendelor.onboarding

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.fendelor.ConnectoApp
import com.fendelor.MainActivity
import com.fendelor.launch.AppRun
import org.junit.After
import com.prirador.v2.android.sdk.vendorServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Login and onboarding from the app's start (J4, J5, J7, J8): a new person starts MainActivity, lands on login,
 * signs in through the Truecaller stand-in or by phone and OTP (the PriraDor vendor stand-in), and onboards.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConnectoApp::class)
class OnboardingFromStartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            AppRun.backend
            // The SDK keeps its first hosts for the JVM, so every test class shares one vendor stand-in.
            vendorServer.onTokenIssued = { token, mobile -> AppRun.backend.registerPriradorToken(token, mobile) }
        }

        val vendor get() = vendorServer
    }

    private lateinit var activity: MainActivity

    @After
    fun finish() {
        System.clearProperty("truecaller.authorizationCode")
        AppRun.finish()
    }

    /** The semantics nodes of every window (dialogs stand in their own), laid out first (lazy lists compose their items then). */
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).toList()
        fun roots(v: View): List<ViewRootForTest> = when (v) {
            is ViewRootForTest -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
            else -> emptyList()
        }
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        views.flatMap(::roots).forEach { it.measureAndLayoutForTest(); walk(it.semanticsOwner.rootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun texts() = nodes().flatMap { it.texts() }.filter { it.isNotBlank() }

    private fun waitFor(text: String) =
        check(OnboardingTestGraph.pumpUntil(20_000) { texts().any { it.contains(text) } }) { "no '$text' on ${texts()}" }

    private fun backendUser(mobile: String) = synchronized(AppRun.backend.store) { AppRun.backend.store.users.values.single { it.mobile.endsWith(mobile) } }

    /** The app holds the session the backend issued to [mobile]. */
    private fun assertSignedIn(mobile: String) {
        val user = backendUser(mobile)
        assertEquals(user.id, AppRun.store.getData(0, 0L))
        assertEquals(user.jwt, AppRun.store.getData(2, ""))
    }

    @Test
    fun truecallerLogin() {
        startSignedInByTruecaller("9876500001")
        waitFor("Gender")
        assertSignedIn("9876500001")
    }

    private fun tap(text: String) {
        waitFor(text)
        val node = nodes().last { n -> n.texts().any { it.contains(text) } && n.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    private fun type(index: Int, text: String) {
        OnboardingTestGraph.pumpUntil(20_000) { nodes().count { it.config.getOrNull(SemanticsActions.SetText) != null } > index }
        nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index].config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    /** A new person signs in through the Truecaller stand-in, which grants [mobile]'s code when the login screen asks. */
    private fun startSignedInByTruecaller(mobile: String) {
        AppRun.backend.registerTruecallerCode("tc-$mobile", mobile)
        System.setProperty("truecaller.authorizationCode", "tc-$mobile")
        activity = AppRun.start().get()
    }

    @Test
    fun phoneAndOtpLogin() {
        // An installed app is signed: the PriraDor SDK hashes the signature into its device id.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        org.robolectric.Shadows.shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            android.content.pm.SigningInfo::class.java.getDeclaredConstructor().newInstance().also {
                org.robolectric.Shadows.shadowOf(it).setSignatures(arrayOf(android.content.pm.Signature("30820122")))
                org.robolectric.Shadows.shadowOf(it).setPastSigningCertificates(arrayOf(android.content.pm.Signature("30820122")))
            }
        activity = AppRun.start().get()
        waitFor("Get OTP")
        type(0, "9876500004"); tap("Get OTP")
        waitFor("Your login OTP is sent to +91 9876500004.")
        type(0, "000000"); tap("Proceed")
        check(OnboardingTestGraph.pumpUntil { activity.connectoViewModel.state.value.invalidOTP == "Incorrect OTP." })
        type(0, vendor.lastMessageTo("919876500004")!!.otp); tap("Proceed")
        waitFor("Gender")
        assertSignedIn("9876500004")
    }

    @Test
    fun userOnboarding() {
        startSignedInByTruecaller("9876500002")
        tap("Male"); tap("Proceed")
        tap("Hindi"); tap("Set Language")
        waitFor("Nickname")
        type(0, "Ravi")
        tap("Done")
        waitFor("Featured Experts")
        val user = backendUser("9876500002")
        assertEquals(listOf("USER", "Ravi", "M", 2L), listOf(user.role, user.name, user.gender, user.priLang))
    }

    @Test
    fun creatorAudioVerification() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        startSignedInByTruecaller("9876500003")
        tap("Female"); tap("Proceed")
        waitFor("Nickname")
        type(0, "Ishita") // a name no other class gives (the stand-in refuses a name taken)
        tap("Next")
        waitFor("Birthday")
        type(0, "15"); type(1, "08"); type(2, "1998")
        tap("Next")
        tap("Proceed")
        waitFor("Primary Language")
        tap("Hindi"); tap("Set Language")
        tap("Confirm")
        waitFor("Other Languages")
        tap("English"); tap("Next")
        waitFor("Hold the mic and read this aloud")
        waitFor("(Hindi) Hello")
        waitFor("Hold to record")
    }
}
