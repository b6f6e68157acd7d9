/*
 * Builds a LoginViewModel from OnboardingTestGraph's parts and collects its side effects. The
 * country list must load with +91 shown. A nine-digit number only sets showContinuePrompt and
 * emits nothing. A ten-digit one emits one SendOTPFromPriraDor with +91 and the number and shows
 * the loading screen.
 */
package com.fendelor.onboarding

import android.os.Looper
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.onboarding.OnboardingTestGraph.Companion.pumpUntil
import com.fendelor.onboarding.viewModel.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// J5: the login step loads the countries from the backend stand-in; Get OTP sends only a full-length number.
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class LoginViewModelTest {

    private val g = OnboardingTestGraph()

    @After
    fun tearDown() = g.stop()

    @Test
    fun shortNumberIsHeldBackAndAFullOneIsSentForAnOtp() {
        val vm = LoginViewModel(g.networkManager, g.onBoardingEvents, g.analytics, g.genericUseCase)
        val seen = mutableListOf<OnboardingSideEffect>()
        // The collector starts undispatched, so no side effect sent after this line is missed.
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { vm.sideEffectFlow.collect { seen += it } }
        vm.fetchGlobalCountryList()
        // countryListLoading reaching 1 marks the fetch as done; pumpUntil polls for it.
        assertTrue(pumpUntil { vm.currentState.countryListLoading == 1 })
        assertEquals("+91", vm.currentState.showCountryCode.countryCode)

        // "987654321" has nine digits, one short of the ten the second submit uses.
        vm.onMobileNumberChanged("987654321")
        vm.submitMobileNumber()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vm.currentState.showContinuePrompt)
        assertTrue(seen.isEmpty())

        vm.onMobileNumberChanged("9876543210")
        vm.submitMobileNumber()
        assertTrue(pumpUntil { seen.isNotEmpty() })
        // The cast fails the test if the single side effect is of any other kind.
        val send = seen.single() as OnboardingSideEffect.SendOTPFromPriraDor
        assertEquals("+91" to "9876543210", send.countryCode to send.mobileNumber)
        assertTrue(vm.currentState.showloadingScreen)
    }
}
