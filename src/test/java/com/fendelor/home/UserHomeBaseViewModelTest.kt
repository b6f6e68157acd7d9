/*
 * Builds UserHomeBaseViewModel by hand over the backend's client and checks that a currency the
 * server refuses leaves things as they were. The payment repository, in-memory runtime state and
 * currency formatter are each created once and passed to every consumer, so they all share the
 * same instances. switchTo opens the currency sheet with a code, confirms it, and returns the view
 * model with the effects it emitted.
 */
package com.fendelor.home

import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.data.format.CurrencyFormatterImpl
import com.fendelor.data.runtime.PaymentRuntimeStateInMemory
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.PaymentRepositoryImpl
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.home.HomeBackend.Companion.inert
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.payment.utils.WelcomePackHandlerFactory
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.linkProvider.CFileLinkProvider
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
import org.robolectric.annotation.Config

/** The user home shell's view model: a refused currency switch against the stand-in (the switch itself runs from the app's start in UserHomeFromStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class UserHomeBaseViewModelTest {

    private val backend = HomeBackend()

    @After
    fun tearDown() = backend.stop()

    /**
     * Returns only after at least one side effect has arrived, so callers can assert on the list
     * at once.
     */
    private fun switchTo(code: String): Pair<UserHomeBaseViewModel, List<BaseSideEffect>> {
        val payments = PaymentRepositoryImpl(PaymentApi(backend.app, backend.client))
        val runtime = PaymentRuntimeStateInMemory(backend.dataStore)
        val formatter = CurrencyFormatterImpl(runtime)
        val records = GlobalRecordsManager(payments, backend.dataStore, formatter)
        val vm = UserHomeBaseViewModel(
            backend.dataStore, ConnectoAppsFlyer(backend.app, CFileLinkProvider(), backend.dataStore),
            WelcomePackHandlerFactory(inert(), payments, TimerRunner(), records, formatter, inert(), TimerRunner(),
                backend.genericUseCase, runtime),
            UserExperimentUseCase(inert(mapOf("getExperiementValue" to 0))), runtime, formatter, backend.homeRepo, inert(), payments
        )
        val effects = mutableListOf<BaseSideEffect>()
        // Collection starts without dispatch, so the subscription exists before any state change
        // can emit.
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { vm.sideEffectFlow.collect { effects += it } }
        // setCurrencyAndUpdateState runs only after the await confirms the chosen code is in
        // state.
        vm.updateState { copy(selectedCurrencyCode = code, showCurrencySelectorBottomSheet = true) }
        backend.await { vm.state.value.selectedCurrencyCode == code }
        vm.setCurrencyAndUpdateState(isFirstTime = true)
        backend.await { effects.isNotEmpty() }
        return vm to effects
    }

    @Test
    fun refusedCurrencyKeepsTheSheetAndToasts() {
        // The server is expected to refuse this code, leaving one toast as the only effect.
        val (vm, effects) = switchTo("XYZ")
        assertTrue(effects.single() is BaseSideEffect.ShowToast)
        // The user's currency on the server stays INR, and the sheet stays open so another
        // currency can be chosen.
        assertEquals("INR", backend.server.user(backend.user.id).currency)
        assertTrue(vm.state.value.showCurrencySelectorBottomSheet)
    }
}
