package com.fendelor.auth

import androidx.fragment.app.FragmentActivity
import com.truecaller.android.sdk.oAuth.TcSdk
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

// J4: the Truecaller sign-in answers with an authorization code paired with this manager's PKCE verifier.
@RunWith(RobolectricTestRunner::class)
class TrueCallManagerTest {

    @Test
    fun signInSuccessCarriesTheCodeVerifier() = runBlocking {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = TrueCallManager(activity)
        assertTrue(manager.initSdk())
        val event = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5000) { manager.events.first() } }
        TcSdk.getInstance().setOAuthState("state-1")
        TcSdk.getInstance().setCodeChallenge("challenge")
        TcSdk.getInstance().getAuthorizationCode(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val success = event.await() as TrueCallManager.TrueCallCallBack.OnSuccess
        assertEquals(manager.codeVerifier, success.codeVerifier)
        assertEquals("state-1", success.data.state)
    }
}
