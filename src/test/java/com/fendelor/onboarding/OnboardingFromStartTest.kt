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
import com.fendelor.launch.Screen
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.graphics.PointF
import android.media.MediaRecorder
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.media3.common.Player
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import com.prirador.v2.android.sdk.vendorServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Login and onboarding from the app's start (J4 to J8): a new person starts MainActivity, lands on login,
 * signs in through the Truecaller stand-in, by phone and OTP (the PriraDor vendor stand-in) or with the number
 * Google's hint picker offers, and onboards.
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
        System.clearProperty("truecaller.absent")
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
        check(OnboardingTestGraph.pumpUntil(60_000) { texts().any { it.contains(text) } }) { "no '$text' on ${texts()}" }

    /** [name], or a longer one no earlier run took (the stand-in refuses a name taken). */
    private fun freshName(name: String): String =
        generateSequence(name) { it + "a" }.first { n -> synchronized(AppRun.backend.store) { AppRun.backend.store.users.values.none { it.name.equals(n, ignoreCase = true) } } }

    private fun backendUser(mobile: String) = synchronized(AppRun.backend.store) { AppRun.backend.store.users.values.single { it.mobile.endsWith(mobile) } }

    /** The app holds the session the backend holds for [mobile], once a token refresh the app started has come back. */
    private fun assertSignedIn(mobile: String) {
        OnboardingTestGraph.pumpUntil(60_000) { backendUser(mobile).jwt == AppRun.store.getData(2, "") }
        val user = backendUser(mobile)
        assertEquals(user.id, AppRun.store.getData(0, 0L))
        assertEquals(user.jwt, AppRun.store.getData(2, ""))
    }

    @Test
    fun truecallerLogin() {
        val mobile = AppRun.fresh("9876500001")
        startSignedInByTruecaller(mobile)
        waitFor("Gender")
        assertSignedIn(mobile)
    }

    private fun tap(text: String) {
        waitFor(text)
        val node = nodes().last { n -> n.texts().any { it.contains(text) } && n.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    private fun type(index: Int, text: String) {
        OnboardingTestGraph.pumpUntil(60_000) { nodes().count { it.config.getOrNull(SemanticsActions.SetText) != null } > index }
        nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index].config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    /** A new person signs in through the Truecaller stand-in, which grants [mobile]'s code when the login screen asks. */
    private fun startSignedInByTruecaller(mobile: String) {
        AppRun.backend.registerTruecallerCode("tc-$mobile", mobile)
        System.setProperty("truecaller.authorizationCode", "tc-$mobile")
        activity = AppRun.start().get()
    }

    /** An installed app is signed: the PriraDor SDK hashes the signature into its device id. */
    private fun signApp() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        org.robolectric.Shadows.shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            android.content.pm.SigningInfo::class.java.getDeclaredConstructor().newInstance().also {
                org.robolectric.Shadows.shadowOf(it).setSignatures(arrayOf(android.content.pm.Signature("30820122")))
                org.robolectric.Shadows.shadowOf(it).setPastSigningCertificates(arrayOf(android.content.pm.Signature("30820122")))
            }
    }

    /** The signed app started on its login screen, as a person finds it before typing. */
    private fun atTheLogin() {
        signApp()
        activity = AppRun.start().get()
        waitFor("Get OTP")
        OnboardingTestGraph.pumpUntil(2_000) { false } // a person types after the countries came (a number typed within 300 ms of them is sent unasked)
    }

    /** The login screen is ready for a number: "Get OTP" (no spinner), and its field takes typing. */
    private fun loginReady() = OnboardingTestGraph.pumpUntil(60_000) {
        "Get OTP" in texts() && nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null && SemanticsProperties.Disabled !in it.config }
    }

    @Test
    fun phoneAndOtpLogin() {
        atTheLogin()
        val sent = vendor.outbox.size // the vendor stand-in lives for the JVM: a rerun counts only its own OTPs
        type(0, "9876500014"); tap("Get OTP")
        waitFor("Your login OTP is sent to +91 9876500014.")
        tap("Change here.") // not her number: back on login, she types hers
        check(loginReady()) { "login still busy: ${texts()}" }
        type(0, "9876500004"); tap("Get OTP")
        waitFor("Your login OTP is sent to +91 9876500004.")
        type(0, "000000"); tap("Proceed")
        check(OnboardingTestGraph.pumpUntil { activity.connectoViewModel.state.value.invalidOTP == "Incorrect OTP." })
        type(0, vendor.lastMessageTo("919876500004")!!.otp); tap("Proceed")
        waitFor("Gender")
        assertSignedIn("9876500004")
        assertEquals(1, vendor.outbox.drop(sent).count { it.to == "919876500004" }) // one tap sends one OTP
    }

    /** Play services' sign-in service (Robolectric has none): it answers the hint request with the picker's intent. */
    @Implements(className = "com.google.android.gms.internal.auth-api.zbaq", isInAndroidSdk = false)
    class PlayServicesHint {
        @Implementation
        fun getPhoneNumberHintIntent(request: GetPhoneNumberHintIntentRequest): Task<PendingIntent> = Tasks.forResult(
            PendingIntent.getActivity(org.robolectric.RuntimeEnvironment.getApplication(), 0, Intent("phone-number-hint"), PendingIntent.FLAG_IMMUTABLE))
    }

    /** Play services' SMS retriever (Robolectric has none): it starts listening for the app's SMS. */
    @Implements(className = "com.google.android.gms.internal.auth-api-phone.zzab", isInAndroidSdk = false)
    class PlayServicesSmsRetriever {
        @Implementation
        fun startSmsRetriever(): Task<Void> = Tasks.forResult(null)
    }

    /** A number the SDK refuses: the login screen stops its spinner, says why, and takes another number. */
    @Test
    fun aRefusedNumberIsExplained() {
        atTheLogin()
        type(0, "0000000000"); tap("Get OTP")
        waitFor("Please enter a valid phone number")
        check(loginReady()) { "login still busy: ${texts()}" }
        assertEquals(0, vendor.outbox.count { it.to == "910000000000" })
    }

    /** A number sent empty or too short is warned about on the login screen, and no OTP goes out. */
    @Test
    fun anEmptyOrShortNumberIsWarned() {
        atTheLogin()
        val sent = vendor.outbox.size
        tap("Get OTP")
        waitFor("Phone number cannot be empty.")
        type(0, "98765"); tap("Get OTP")
        waitFor("Please enter valid mobile number.")
        assertEquals(sent, vendor.outbox.size)
    }

    @Test
    @Config(shadows = [PlayServicesHint::class, PlayServicesSmsRetriever::class])
    fun phoneNumberHint() {
        System.setProperty("truecaller.absent", "true") // no Truecaller app: the login screen offers the phone's numbers
        signApp()
        activity = AppRun.start().get()
        AppRun.await("the number picker") { shadowOf(activity).lastIntentSenderRequest != null }
        // The person picks the phone's number in Google's picker.
        val mobile = AppRun.fresh("9876500005")
        val picked = Intent().putExtra("phone_number_hint_result", "+91 ${mobile.take(5)} ${mobile.drop(5)}")
        SafeParcelableSerializer.serializeToIntentExtra(Status.RESULT_SUCCESS, picked, "status")
        shadowOf(activity).callOnActivityResult(shadowOf(activity).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, picked)
        waitFor("Your login OTP is sent to +91 $mobile.")
        assertFalse(activity.connectoViewModel.state.value.pickPhoneNumber)
        // The SMS comes, and Play services hands it to the app: the OTP fills in and verifies without a tap.
        val sms = Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, vendor.lastMessageTo("91$mobile")!!.text)
        shadowOf(activity.application).grantPermissions(SmsRetriever.SEND_PERMISSION) // Play services sends it holding this
        activity.sendBroadcast(sms)
        waitFor("Gender")
        assertSignedIn(mobile)
    }

    @Test
    fun userOnboarding() {
        val mobile = AppRun.fresh("9876500002")
        val name = freshName("Ravi")
        startSignedInByTruecaller(mobile)
        tap("Male"); tap("Proceed")
        tap("Hindi"); tap("Set Language")
        waitFor("Nickname")
        type(0, name)
        tap("Done")
        waitFor("Featured Experts")
        val user = backendUser(mobile)
        assertEquals(listOf("USER", name, "M", 2L), listOf(user.role, user.name, user.gender, user.priLang))
    }

    @Test
    fun userSkipsToHome() {
        val mobile = AppRun.fresh("9876500007")
        startSignedInByTruecaller(mobile)
        tap("Male"); tap("Proceed")
        tap("Skip to Home")
        waitFor("Featured Experts")
        val user = backendUser(mobile)
        assertEquals(listOf("USER", "M"), listOf(user.role, user.gender))
    }

    /** The phone's microphone and encoder: a take, however long it was held, is written as 12 s of sound (a WAV file). */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        @Implementation
        override fun stop() {
            super.stop()
            val data = 12 * 8000 * 2
            File(outputPath).writeBytes(ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).apply {
                put("RIFF".toByteArray()); putInt(36 + data); put("WAVEfmt ".toByteArray()); putInt(16)
                putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16); put("data".toByteArray()); putInt(data)
            }.array())
        }
    }

    @Test
    @Config(shadows = [Microphone::class])
    fun creatorAudioVerification() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val mobile = AppRun.fresh("9876500003")
        val name = freshName("Ishita")
        startSignedInByTruecaller(mobile)
        tap("Female"); tap("Proceed")
        waitFor("Nickname")
        type(0, name) // a name no other class gives (the stand-in refuses a name taken)
        tap("Next")
        waitFor("Birthday")
        type(0, "15"); type(1, "08"); type(2, "1998")
        check(OnboardingTestGraph.pumpUntil(60_000) { Screen.click(activity, "Next") })
        tap("Proceed")
        waitFor("Primary Language")
        tap("Hindi"); tap("Set Language")
        tap("Confirm")
        waitFor("Other Languages")
        tap("English"); tap("Next")
        waitFor("Hold the mic and read this aloud")
        waitFor("(Hindi) Hello")
        // She holds the mic (the 100 dp button above its caption) for 12 s, lets go, hears the take to its end and submits it.
        val mic = nodes().first { "Hold to record" in it.texts() }.boundsInWindow
        val at = PointF(mic.center.x, mic.top - 58 * activity.resources.displayMetrics.density)
        fun touch(action: Int) = activity.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at.x, at.y, 0))
        touch(MotionEvent.ACTION_DOWN)
        waitFor("Recording...")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        touch(MotionEvent.ACTION_UP)
        val player = activity.exoPlayerManagerProvider.get()
        check(OnboardingTestGraph.pumpUntil(30_000) { player.player?.playbackState == Player.STATE_ENDED })
        tap("Submit")
        waitFor("Verifying your audio")
        val user = backendUser(mobile)
        assertEquals(listOf<Any?>("CREATOR", name, 2L, 1L), listOf(user.role, user.name, user.priLang, user.secLang))
        AppRun.await("the take at the upload URL") { synchronized(AppRun.backend.store) { user.audioUploaded } }
        player.release() // its playback thread's looper would go on taking the shared clock in later tests
    }
}
