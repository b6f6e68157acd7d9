package com.fendelor.auth

import androidx.fragment.app.FragmentActivity
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.utilities.helper.AfDataForDataStore
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// J5: a wrong OTP reaches the screen as an OTP error, then the token of the right one as the verified login code.
@RunWith(RobolectricTestRunner::class)
class AuthManagerOtpTest {

    private val analytics = object : AnalyticManager {
        override fun setUserId(userUniqueId: String) {}
        override fun flush() {}
        override fun setAppsFlyerData(data: AfDataForDataStore?) {}
        override fun trackEvent(eventType: Int, eventName: String, properties: Map<String, Any?>) {}
    }

    @Test
    fun wrongOtpThenRightOne() = runBlocking {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val priraDor = PriraDorManager(activity, CFileLinkProvider(), analytics)
        val auth = AuthManager(activity, TrueCallManager(activity), priraDor, analytics)
        Thread.sleep(300) // AuthManager subscribes to the PriraDor responses on its own IO scope

        priraDor.priradorResponseCallback(PriradorResponse(ResponseTypes.VERIFY, JSONObject("""{"errorCode":"7116"}"""), 400))
        val error = withTimeout(5000) { auth.authCallBackFlow.first { it is AuthManager.AuthCallBack.PriraDorOTPError } }
        assertEquals(true, (error as AuthManager.AuthCallBack.PriraDorOTPError).otpError.isNotEmpty())

        priraDor.priradorResponseCallback(PriradorResponse(ResponseTypes.ONETAP, JSONObject("""{"data":{"token":"tk-9"}}"""), 200))
        val verified = withTimeout(5000) { auth.authCallBackFlow.first { it is AuthManager.AuthCallBack.PriraDorOTPVerified } }
        assertEquals("tk-9", (verified as AuthManager.AuthCallBack.PriraDorOTPVerified).authorizationCode)
    }
}
