/*
 * Tests OtpViewModel on a fresh OnboardingTestGraph per test and collects each side effect it
 * emits into seen on the main dispatcher. Time moves only through the Robolectric main looper's
 * clock, so the resend timer is stepped in whole seconds.
 */
package com.fendelor.onboarding

import android.os.Looper
import android.provider.Settings
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.onboarding.viewModel.OtpViewModel
import com.fendelor.utilities.helper.TimerRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// J5: the OTP step's rules: a short OTP is refused on the spot; resend opens after the 30 s timer.
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class OtpViewModelTest {

    private lateinit var g: OnboardingTestGraph
    private lateinit var vm: OtpViewModel
    private val seen = mutableListOf<OnboardingSideEffect>()

    @Before
    fun setUp() {
        g = OnboardingTestGraph()
        Settings.Secure.putString(g.app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        vm = OtpViewModel(g.app, g.dataStore, TimerRunner(), g.onBoardingEvents, g.networkManager)
        // UNDISPATCHED starts collecting at once, before any call below can emit, so no side
        // effect is missed.
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { vm.sideEffectFlow.collect { seen += it } }
        idle()
    }

    @After
    fun tearDown() = g.stop()

    /**
     * Advances the looper clock by the given seconds and runs what falls due; 0 runs only what is
     * already pending.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun shortOtpIsRefusedWithoutAVerifyRequest() {
        vm.setOtp("123")
        // Three digits are refused locally with no side effect; verifyOtp takes mobile then code,
        // while the side effect holds mobile, otp, code.
        vm.verifyOtp("9876543210", "+91")
        idle()
        assertEquals("Please enter a valid OTP.", vm.currentState.showErrorText)
        assertTrue(seen.isEmpty())

        vm.setOtp("1234")
        vm.verifyOtp("9876543210", "+91")
        idle()
        assertEquals(listOf(OnboardingSideEffect.VerifyPriraDorOtp("9876543210", "1234", "+91")), seen)
    }

    @Test
    fun resendOpensWhenTheTimerRunsOutAndRestartsIt() {
        idle(1)
        assertEquals(29 to false, vm.currentState.resendTimerTime to vm.currentState.resendEnabled)
        // After 1 + 30 = 31 s the timer has run out.
        idle(30)
        assertTrue(vm.currentState.resendEnabled)

        // Arguments here are code then mobile, the reverse of verifyOtp; resending restarts the
        // timer, so one second later it reads 29 again.
        vm.resendOtp("+91", "9876543210")
        idle(1)
        assertEquals(listOf(OnboardingSideEffect.SendPriraDorOtp("+91", "9876543210")), seen)
        assertFalse(vm.currentState.resendEnabled)
        assertEquals(29, vm.currentState.resendTimerTime)
    }
}
