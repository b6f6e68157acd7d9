package com.prirador.v2.android.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.prirador.stubserver.PriraDorVendorServer
import com.prirador.v2.android.sdk.dto.AuthenticationMedium
import com.prirador.v2.android.sdk.dto.PriradorRequest
import com.prirador.v2.android.sdk.dto.ResponseTypes
import com.prirador.v2.android.sdk.main.PriradorSDK
import org.junit.After
import org.junit.Assert.assertEquals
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
    private lateinit var server: PriraDorVendorServer
    private lateinit var activity: Activity
    private val responses = Responses()
    private val number = "9876543210"

    @Before
    fun setUp() {
        server = startVendorServer()
        signApp(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    private fun phoneRequest(otp: String? = null) = PriradorRequest(
        identifier = number, countryCode = "+91", authenticationMedium = AuthenticationMedium.PHONE, otp = otp
    )

    private fun initialize() = callSdk { PriradorSDK.initialize("TESTAPP", activity) }

    private fun sendOtp(): String {
        callSdk { PriradorSDK.start(phoneRequest(), responses) }
        return server.lastMessageTo("91$number")!!.otp
    }

    @Test
    fun initializeLoadsStateAndMerchantConfig() {
        initialize()
        assertTrue(pumpUntil { server.events.any { it["event_name"] == "native_init_headless" } })
    }

    @Test
    fun startSendsOtpAndReportsInitiate() {
        initialize()
        sendOtp()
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
        assertTrue(oneTap.response!!.getJSONObject("data").getString("token").startsWith("tok-"))
    }

    @Test
    fun verifyWithAWrongOtpIsRefused() {
        initialize()
        val otp = sendOtp()
        val wrong = ((otp.toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        callSdk { PriradorSDK.start(phoneRequest(wrong), responses) }
        val verify = responses.await(ResponseTypes.VERIFY)
        assertEquals(400, verify.statusCode)
        assertEquals("7112", verify.response!!.getString("errorCode"))
    }

    @Test
    fun smsAutoReadReportsTheSentOtp() {
        initialize()
        val otp = sendOtp()
        val sms = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, server.lastMessageTo("91$number")!!.text)
        RuntimeEnvironment.getApplication().sendBroadcast(sms)
        assertEquals(otp, responses.await(ResponseTypes.OTP_AUTO_READ).response!!.getString("otp"))
    }
}
