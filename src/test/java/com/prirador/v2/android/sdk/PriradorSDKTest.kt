/*
 * Runs the auth SDK end to end against an in-process vendor server under Robolectric. Each test
 * initialises the SDK with a real Activity and starts a phone, channel or one-tap flow. It then
 * reads results from the Responses callback or from what the server recorded: events, intents and
 * outbox messages. OTPs are never typed. sendOtp takes the code from the server's last message to
 * the number, and a second start call carrying that code verifies it. Steps that would come from
 * another app or an SMS are completed by firing the intent or broadcast the app would receive.
 */
package com.prirador.v2.android.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.fragment.app.FragmentActivity
import com.fendelor.onboarding.OnboardingFromStartTest
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import com.prirador.longclaw.tc.PriradorTrueCaller
import com.prirador.v2.android.sdk.main.autoReadAfterRequest
import com.prirador.v2.android.sdk.dto.OnetapRequestData
import com.prirador.v2.android.sdk.dto.PriradorChannelType
import com.prirador.v2.android.sdk.network.model.toVerifiedContact
import com.prirador.v2.android.sdk.view.dialogs.PriradorVerifyContactDialog
import com.prirador.v2.android.sdk.view.models.ContactType
import com.prirador.v2.android.sdk.view.models.PriradorAuthConfig
import com.prirador.v2.android.sdk.view.models.VerifiedContact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import java.net.HttpURLConnection
import java.net.URL
import com.prirador.stubserver.PriraDorVendorServer
import com.prirador.v2.android.sdk.dto.AuthenticationMedium
import com.prirador.v2.android.sdk.dto.PriradorRequest
import com.prirador.v2.android.sdk.dto.ResponseTypes
import com.prirador.v2.android.sdk.main.PriradorSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PriradorSDKTest {
    /**
     * The shared vendor server, assigned from vendorServer before each test.
     */
    private lateinit var server: PriraDorVendorServer
    private lateinit var activity: Activity
    /**
     * Collects each response the SDK reports. await blocks until one of the given type arrives.
     */
    private val responses = Responses()
    /**
     * The national number. The server keys messages by it with the country digits in front, as
     * "91$number".
     */
    private val number = "9876543210"

    @Before
    fun setUp() {
        server = vendorServer
        // The application is signed before any SDK call, and a fresh Activity is built for every
        // test.
        signApp(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Without otp the request starts a flow. With it, the same request verifies that code instead.
     */
    private fun phoneRequest(otp: String? = null) = PriradorRequest(
        identifier = number, countryCode = "+91", authenticationMedium = AuthenticationMedium.PHONE, otp = otp
    )

    private fun initialize() = callSdk { PriradorSDK.initialize("TESTAPP", activity) }

    private fun sendOtp(): String {
        callSdk { PriradorSDK.start(phoneRequest(), responses) }
        // The server stores the recipient with the country code but no plus sign.
        return server.lastMessageTo("91$number")!!.otp
    }

    /** Signs in with the OTP sent, which verifies the contact on this device. */
    private fun verifyThisDeviceByOtp() {
        initialize()
        val otp = sendOtp()
        callSdk { PriradorSDK.start(phoneRequest(otp), responses) }
        // Only after the one-tap response is the contact bound to this device, which the one-tap
        // and passkey tests rely on.
        responses.await(ResponseTypes.ONETAP)
    }

    @Test
    fun initializeLoadsStateAndMerchantConfig() {
        initialize()
        // Initialisation is confirmed only by the event it posts to the server, tagged with this
        // SDK's tsId.
        assertTrue(pumpUntil { server.events.any { it["event_name"] == "native_init_headless" && it["tsid"] == PriradorSDK.tsId } })
    }

    @Test
    fun startSendsOtpAndReportsInitiate() {
        initialize()
        sendOtp()
        // One send reports an INITIATE carrying the auth type and a DELIVERY_STATUS carrying the
        // channel.
        val initiate = responses.await(ResponseTypes.INITIATE)
        assertEquals(200, initiate.statusCode)
        assertEquals("OTP", initiate.response!!.getString("authType"))
        assertEquals("SMS", responses.await(ResponseTypes.DELIVERY_STATUS).response!!.getString("deliveryChannel"))
    }

    @Test
    fun verifyWithTheSentOtpGivesToken() {
        initialize()
        val otp = sendOtp()
        callSdk { PriradorSDK.start(phoneRequest(otp), responses) }
        val oneTap = responses.await(ResponseTypes.ONETAP)
        assertEquals(200, oneTap.statusCode)
        // Tokens from this server start with tok-, so the prefix shows a token was issued.
        assertTrue(oneTap.response!!.getJSONObject("data").getString("token").startsWith("tok-"))
    }

    @Test
    fun verifyWithAWrongOtpIsRefused() {
        initialize()
        val otp = sendOtp()
        // Adds one, wraps within six digits and pads back, so 999999 becomes 000000. The code is
        // always wrong yet well formed.
        val wrong = ((otp.toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        callSdk { PriradorSDK.start(phoneRequest(wrong), responses) }
        val verify = responses.await(ResponseTypes.VERIFY)
        assertEquals(400, verify.statusCode)
        // The refusal arrives as a VERIFY response with status 400, not as an exception.
        assertEquals("7118", verify.response!!.getString("errorCode"))
    }

    @Test
    fun smsAutoReadWithoutPlayServicesIsReported() {
        initialize()
        sendOtp()
        // With no shadow for the SMS retriever here, auto-read cannot start, and the SDK posts
        // this event to the server.
        assertTrue(pumpUntil { server.events.any { it["event_name"] == "native_sms_otp_autoread_unknown_error" && it["tsid"] == PriradorSDK.tsId } })
    }

    @Test
    @Config(shadows = [OnboardingFromStartTest.PlayServicesSmsRetriever::class])
    fun smsReadAfterTheActivityIsRecreatedGoesToTheNewActivity() {
        initialize()
        sendOtp()
        // The activity is recreated: the app initializes the SDK with the new one, which starts reading SMS.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        initialize()
        val current = Responses()
        // Only this new Responses is awaited, so a result delivered to the old callback would not
        // satisfy the test.
        PriradorSDK.serviceImpl!!.responseCallback = current
        // Runs on the main thread, as the recreated activity would after its initialize.
        callSdk { withContext(Dispatchers.Main) { PriradorSDK.serviceImpl!!.autoReadAfterRequest() } }
        // The retriever broadcast is sent under its send permission, so the application is granted
        // it before broadcasting.
        shadowOf(activity.application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        activity.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, server.lastMessageTo("91$number")!!.text))
        // The code read from the SMS must equal the one the server sent and must reach the
        // callback bound to the new activity.
        assertEquals(server.lastMessageTo("91$number")!!.otp, current.await(ResponseTypes.OTP_AUTO_READ, 10_000).response!!.getString("otp"))
    }

    @Test
    fun ssoCodeFromTheRedirectGivesToken() {
        initialize()
        callSdk { PriradorSDK.start(PriradorRequest(channelType = PriradorChannelType.GMAIL, authenticationMedium = AuthenticationMedium.CHANNEL), responses) }
        // The SDK opens the provider's consent page as an activity, and its URL is read from the
        // started intent.
        val consentPage = shadowOf(activity).nextStartedActivity.dataString
        // The provider's page sends the browser back to the app with a code.
        val connection = URL(consentPage).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header, which holds the app's redirect with
        // the code, can be handed to onNewIntent.
        connection.instanceFollowRedirects = false
        val redirect = connection.getHeaderField("Location")
        callSdk { PriradorSDK.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect))) }
        assertTrue(responses.await(ResponseTypes.ONETAP).response!!.getJSONObject("data").getString("token").startsWith("tok-"))
    }

    @Test
    fun truecallerConsentGivesToken() {
        // Installing a package under that name is enough for the SDK to treat the app as present.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = PriradorTrueCaller.TRUECALLER_PACKAGE })
        initialize()
        val request = PriradorRequest(channelType = PriradorChannelType.TRUECALLER, authenticationMedium = AuthenticationMedium.CHANNEL)
        // start suspends until consent returns, so it runs on its own coroutine while the test
        // plays the other app.
        val flow = CoroutineScope(Dispatchers.IO).launch { PriradorSDK.start(request, responses) }
        assertTrue(pumpUntil { shadowOf(activity).peekNextStartedActivity()?.data?.scheme == "truecallersdk" })
        // The state from the launched intent is what the server needs to issue the authorization
        // code.
        val tcState = shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("state")
        // The Truecaller app grants the consent and returns to the app with the code.
        val code = JSONObject(URL("${server.baseUrl}truecaller/consent?state=$tcState").readText()).getString("authorizationCode")
        callSdk { PriradorSDK.onNewIntent(Intent().putExtra(PriradorTrueCaller.EXTRA_AUTHORIZATION_CODE, code)) }
        // The flow completes only once the returned code has been exchanged.
        assertTrue(pumpUntil { flow.isCompleted })
        assertEquals(200, responses.await(ResponseTypes.ONETAP).statusCode)
    }

    @Test
    fun truecallerWithoutTheAppIsRefused() {
        initialize()
        // Without the package installed, the channel is refused at once with a VERIFY error.
        callSdk { PriradorSDK.start(PriradorRequest(channelType = PriradorChannelType.TRUECALLER, authenticationMedium = AuthenticationMedium.CHANNEL), responses) }
        val verify = responses.await(ResponseTypes.VERIFY)
        assertEquals(400, verify.statusCode)
        assertEquals("9200", verify.response!!.getString("errorCode"))
    }

    @Test
    fun oneTapOnAContactVerifiedOnThisDeviceGivesToken() {
        verifyThisDeviceByOtp()
        initialize()
        // After the OTP sign-in, the merchant config must list exactly one device-bound identity.
        // single fails on none or several.
        val contact = PriradorSDK.merchantConfig!!.deviceBindIdentities!!.single().toVerifiedContact()
        val oneTap = Responses()
        // startOnetapAuth takes no callback, so results are read from the one set on serviceImpl.
        PriradorSDK.serviceImpl!!.responseCallback = oneTap
        callSdk { PriradorSDK.startOnetapAuth(PriradorRequest(onetapRequestData = OnetapRequestData(contact)), PriradorAuthConfig()) }
        assertTrue(oneTap.await(ResponseTypes.ONETAP).response!!.getJSONObject("data").getString("token").startsWith("tok-"))
    }

    @Test
    fun turningTheDeviceWhileTheContactSheetIsOpenReportsNoCancellation() {
        initialize()
        PriradorSDK.serviceImpl!!.responseCallback = responses
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val contact = VerifiedContact("91$number", "jio", ContactType.PHONE, "dbi-1")
        PriradorVerifyContactDialog.newInstance(arrayListOf(contact), PriradorAuthConfig(), null)
            .show(host.get().supportFragmentManager, PriradorVerifyContactDialog.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        // Recreation runs the configuration-change path. The dialog must come back through the
        // fragment manager, and no AUTO_FLOW_ACTION may be reported.
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(host.get().supportFragmentManager.findFragmentByTag(PriradorVerifyContactDialog.TAG))
        assertTrue(responses.all.none { it.responseType == ResponseTypes.AUTO_FLOW_ACTION })
    }

    @Test
    fun passkeyIsAskedForAContactVerifiedOnThisDevice() {
        verifyThisDeviceByOtp()
        // The flow is left running. It suspends on the passkey request and must still be active a
        // second later.
        val flow = CoroutineScope(Dispatchers.IO).launch { PriradorSDK.start(phoneRequest(), Responses()) }
        assertTrue(pumpUntil { server.intents.last() == "DEVICE" })
        // The passkey request now waits on Credential Manager, which has no provider here.
        pumpUntil(1_000) { false }
        assertTrue(flow.isActive)
        flow.cancel()
    }

    @Test
    fun noPasskeyIsAskedOnADeviceWithoutBiometrics() {
        verifyThisDeviceByOtp()
        // With biometrics unavailable, the same bound contact must lead to OTP instead of the
        // device intent.
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        // Counting intents first separates the one this start adds from those of the earlier OTP
        // sign-in.
        val asked = server.intents.size
        val flow = CoroutineScope(Dispatchers.IO).launch { PriradorSDK.start(phoneRequest(), Responses()) }
        assertTrue(pumpUntil { server.intents.size > asked })
        flow.cancel()
        assertEquals("OTP", server.intents.last())
    }

    @Test
    fun silentAuthWithoutMobileDataFallsBackToOtp() {
        val telephony = activity.getSystemService(TelephonyManager::class.java)
        // A ready SIM makes silent authentication a candidate, and with no mobile data that
        // attempt then fails.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY)
        callSdk { PriradorSDK.initialize("SNAAPP", activity) }
        // The outbox size before start, so only messages sent by this flow are checked afterwards.
        val sent = server.outbox.size
        // The larger limit covers the failed silent attempt plus the OTP send that follows it.
        callSdk(30_000) { PriradorSDK.start(phoneRequest(), responses) }
        assertEquals("SILENT_AUTH", server.intents.last())
        assertEquals("Silent Authentication failed.", responses.await(ResponseTypes.VERIFY).response!!.getString("errorMessage"))
        // Two INITIATE responses in order: the silent attempt first, then the OTP fallback.
        assertEquals(listOf("SILENT_AUTH", "OTP"), responses.all.filter { it.responseType == ResponseTypes.INITIATE }.map { it.response!!.getString("authType") })
        assertTrue(server.outbox.drop(sent).any { it.to == "91$number" })
    }
}
