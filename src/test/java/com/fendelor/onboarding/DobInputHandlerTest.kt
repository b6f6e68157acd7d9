/*
 * Feeds text into DobInputHandler for the day field (index 0) and month field (index 1) of a
 * DobSelectionViewModel, idling the main looper after each input so state updates land before they
 * are read. It checks the range errors and that a valid day moves focus to the month and a valid
 * month to field 2. It then sets a date string and invokes the handler for index 2, which must
 * emit one NavigateToAvatarSelection with that date and log dob_screen_action.
 */
package com.fendelor.onboarding

import android.os.Looper
import com.fendelor.analytics.events.onboarding.OnBoardingEvents
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.onboarding.OnboardingTestGraph.Companion.pumpUntil
import com.fendelor.onboarding.screen.DobInputHandler
import com.fendelor.onboarding.viewModel.DobSelectionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// J7: the birthday step's day and month rules; proceeding goes on to the avatar step with the date.
@RunWith(RobolectricTestRunner::class)
class DobInputHandlerTest {

    @Test
    fun dayAndMonthRulesThenProceed() {
        val analytics = RecordingAnalytics()
        val vm = DobSelectionViewModel(OnBoardingEvents(analytics))
        // Each call makes a new handler for the given field, invokes it with the text and idles
        // the looper.
        fun day(text: String) = DobInputHandler(vm, 0)(text).also { shadowOf(Looper.getMainLooper()).idle() }
        fun month(text: String) = DobInputHandler(vm, 1)(text).also { shadowOf(Looper.getMainLooper()).idle() }

        day("32")
        assertEquals("Enter a valid day (1-31).", vm.currentState.dayError)
        day("3")
        assertEquals("3" to "", vm.currentState.day to vm.currentState.dayError)
        // The two-digit day "12" moves focus to field 1, the month.
        day("12")
        assertEquals(1, vm.currentState.focussedField)
        month("13")
        assertEquals("Enter a valid month (1-12).", vm.currentState.monthError)
        month("07")
        assertEquals(2, vm.currentState.focussedField)

        val seen = mutableListOf<OnboardingSideEffect>()
        // Collection starts undispatched so the collector is subscribed before the proceed call;
        // the idle then runs any pending main work.
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { vm.sideEffectFlow.collect { seen += it } }
        shadowOf(Looper.getMainLooper()).idle()
        vm.updateState { copy(dateString = "12-07-2000") }
        // Field 2 is invoked with 0 rather than text; the date comes from dateString set just
        // before, so "12-07-2000" is what the side effect must carry.
        DobInputHandler(vm, 2)(0)
        assertTrue(pumpUntil { seen.isNotEmpty() })
        assertEquals(OnboardingSideEffect.NavigateToAvatarSelection("12-07-2000"), seen.single())
        assertTrue("dob_screen_action" in analytics.events)
    }
}
