/*
 * Robolectric tests for the payment module's logic: the welcome-pack handler built through its
 * factory, the UPI list policy, and the add-card view model, each run against the PaymentBackend.
 * Koin is started in the constructor with the payment delegate over an SdkSide and stopped in
 * tearDown, so each test instance owns one Koin context. Handler work runs on a shared
 * Default-dispatcher scope, and its side effects land in a list the test reads. Tests poll with
 * awaitUntil, which idles the main looper, until the state they wait for appears. View models are
 * recorded in models so tearDown can cancel and drain their scopes before Koin and the backend go
 * away.
 */
package com.fendelor.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fendelor.analytics.events.payments.AddNewCardEventBridgeImply
import com.fendelor.data.WelcomePackDto
import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.data.payment.SourceUpiApp
import com.fendelor.data.runtime.PaymentRuntimeStateInMemory
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.domain.apiService.AuthApi
import com.fendelor.domain.apiService.GenericApi
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.GenericRepoImpl
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateImply
import com.fendelor.payment.utils.InternationalWelcomePackFlowStrategy
import com.fendelor.payment.utils.WelcomePackHandler
import com.fendelor.payment.utils.WelcomePackHandlerFactory
import com.fendelor.payment.utils.WelcomePackState
import com.fendelor.payment.utils.policies.PaymentMethodUpiListPolicy
import com.fendelor.payment.viewmodel.AddNewCardViewModel
import com.fendelor.payment.viewmodel.HostPaymentDetailAction
import com.fendelor.payment.viewmodel.HostPaymentDetailViewModel
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.galdafen.model.PaymentMethodType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class PaymentLogicTest {
    /**
     * One backend per test instance. Its repository, data store and client feed every object built
     * here, and tearDown stops it last.
     */
    private val backend = PaymentBackend()
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the handler's other work on
     * this scope. Default keeps that work off the main looper, which awaitUntil idles from the
     * test thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both APIs share the backend's client, so this repository reaches the same server as the
     * payment repository.
     */
    private val genericRepo = GenericRepoImpl(GenericApi(app, backend.client), AuthApi(app, backend.client), CFileLinkProvider())

    /**
     * JUnit makes a new instance per test, so this runs once per test and pairs with stopKoin in
     * tearDown. Koin refuses a second start while a context is up.
     */
    init {
        // The delegate as the app's payment module gives it, over an SDK side that only notes payments.
        startKoin { modules(module { single<INewPaymentDelegate> { NewPaymentDelegateImply(backend.repository, SdkSide()) } }) }
    }

    /** View models a test made: their work ends before Koin stops, as on a phone Koin outlives every view model. */
    private val models = mutableListOf<ViewModel>()

    @After
    fun tearDown() {
        // Cancelling is not enough on its own, because cancellation is cooperative. The next line
        // therefore polls until every view model's job has completed before Koin stops.
        models.forEach { it.viewModelScope.cancel() }
        awaitUntil { models.all { it.viewModelScope.coroutineContext.job.isCompleted } }
        scope.cancel()
        stopKoin()
        backend.stop()
    }

    /**
     * Builds a handler with the international flow strategy, whose side effects are appended to
     * [effects]. The same TimerRunner is passed for both timer parameters.
     */
    private fun welcomePackHandler(effects: MutableList<BaseSideEffect>): WelcomePackHandler {
        val timers = TimerRunner()
        val factory = WelcomePackHandlerFactory(quietAnalytics, backend.repository, timers,
            GlobalRecordsManager(backend.repository, backend.dataStore, rupeeFormatter), rupeeFormatter, PaymentMethodUpiListPolicy(), timers,
            GenericUseCase(genericRepo), PaymentRuntimeStateInMemory(backend.dataStore))
        return factory.createWelcomePackHandler(scope, { effects += it }, InternationalWelcomePackFlowStrategy())
    }

    @Test
    fun welcomePackIsFetchedPricedAndDismissedFromTheBackConfirmation() {
        // Side effects are appended from Default-dispatcher threads while the test thread reads
        // them, so a copy-on-write list is used.
        val effects = CopyOnWriteArrayList(mutableListOf<BaseSideEffect>())
        val handler = welcomePackHandler(effects)
        val host = HostDataForLowBalance(7L, "Asha", 10f, "home", null)
        var shown: WelcomePackDto? = null
        // The error callback throws, so reaching it counts as a failure.
        handler.fetchWelcomePack(host, { shown = it }, { error("no pack") })

        // A non-empty amount before tax is taken as the sign that the pack is fetched and priced.
        // On timeout the message shows the whole UI state.
        awaitUntil({ handler.uiState.value }) { handler.uiState.value.welcomePackPaymentState.amountBeforeTax.isNotEmpty() }
        val ui = handler.uiState.value
        assertTrue(ui.isWelcomePackVisible)
        // The pack given to the success callback is expected to be the one the UI state holds.
        assertEquals(shown, ui.welcomePack)
        assertEquals(host, ui.hostData)

        // Entering BackConfirmation by hand sets up the state that dismissBackConfirmation acts
        // on. The dismiss reason is expected back inside Dismissed.
        handler.transitionToState(WelcomePackState.BackConfirmation(shown!!, host))
        handler.dismissBackConfirmation("dismiss")
        assertEquals(WelcomePackState.Dismissed("dismiss"), handler.state.value)
        // Dismissing from the back confirmation is expected to also emit NavigateBack through the
        // handler's effect sink.
        assertTrue(effects.contains(BaseSideEffect.NavigateBack))
    }

    @Test
    fun payingTheWelcomePackWithNoUpiAppKeepsTheOffer() {
        val handler = welcomePackHandler(mutableListOf())
        handler.fetchWelcomePack(HostDataForLowBalance(7L, "Asha", 10f, "home", null), {}, { error("no pack") })
        // Pay is tapped only once pricing is done, using the same wait as the first test.
        awaitUntil({ handler.uiState.value }) { handler.uiState.value.welcomePackPaymentState.amountBeforeTax.isNotEmpty() }

        // The stand-in SDK reports no UPI app, so the tap starts no payment.
        handler.onPayClick()
        // Success is the state the fetch left, and the tap is expected not to move it.
        assertTrue(handler.state.value is WelcomePackState.Success)
    }

    @Test
    fun welcomePackStateMachineDropsTransitionsItDoesNotAllow() {
        val handler = welcomePackHandler(mutableListOf())
        // Dismissed is not a transition allowed from Idle, so the state is expected to stay Idle.
        handler.transitionToState(WelcomePackState.Dismissed("early"))
        assertEquals(WelcomePackState.Idle, handler.state.value)
        handler.transitionToState(WelcomePackState.Loading)
        // Idle to Loading and Loading to Error are both taken. The next steps check what Error
        // accepts.
        handler.transitionToState(WelcomePackState.Error())
        // From an error only a reset to Idle is taken; a new fetch's Loading is not.
        handler.transitionToState(WelcomePackState.Loading)
        // This assertion relies on Error comparing by value, since a freshly built Error() must
        // equal the held one.
        assertEquals(WelcomePackState.Error(), handler.state.value)
        handler.transitionToState(WelcomePackState.Idle)
        assertEquals(WelcomePackState.Idle, handler.state.value)
    }

    @Test
    fun upiAppsShownAreTheSdkAppsTheServerListsInItsOrder() {
        val policy = PaymentMethodUpiListPolicy()
        val source = listOf(SourceUpiApp("PhonePe", "com.phonepe.app"), SourceUpiApp("GPay", "com.google.android.apps.nbu.paisa.user"))
        val sdk = listOf(PaymentMethodType.UpiApp("Google Pay", "com.google.android.apps.nbu.paisa.user", false, true),
            PaymentMethodType.UpiApp("Paytm", "net.one97.paytm", false, true),
            PaymentMethodType.UpiApp("PhonePe", "com.phonepe.app", false, true))
        // The expected list is the server's two packages in the server's order, though the SDK
        // lists them the other way round. The SDK's third package, absent from the server list, is
        // dropped. The server's name and the SDK's name differ for one of the kept packages, so
        // matching is by package name.
        assertEquals(listOf("com.phonepe.app", "com.google.android.apps.nbu.paisa.user"), policy.filterAndSort(source, sdk).map { it.packageName })
        assertEquals(4, policy.getMaxDisplayCount())
    }

    @Test
    fun newCardFailingTheLuhnCheckIsRefusedWithACardNumberError() {
        // Kept in models so tearDown drains its scope before Koin stops.
        val model = AddNewCardViewModel(quietAnalytics, genericRepo, rupeeFormatter,
            GlobalRecordsManager(backend.repository, backend.dataStore, rupeeFormatter), AddNewCardEventBridgeImply(quietAnalytics)).also { models += it }
        // updateState returns a job, and the test waits for it so payNow validates the typed
        // values. The number fails the Luhn check: doubling every second digit from the right
        // gives 8 + 7×2 = 22, and the other eight digits add to 9. The total, 31, is not a
        // multiple of 10; with a last digit of 1 the total would be 30.
        val typed = model.updateState { copy(cardNumber = "4111 1111 1111 1112", expiryDate = "12/39", cvv = "123") }
        awaitUntil { typed.isCompleted }
        model.payNow(true)
        // Only the card number is expected to carry an error; the expiry and CVV pass.
        awaitUntil({ model.state.value }) { model.state.value.cardNumberError != null }
        assertNull(model.state.value.expiryDateError)
        assertNull(model.state.value.cvvError)
        // The button state is expected to read 1 after the refused attempt.
        assertEquals(1, model.state.value.paymentButtonState)
    }

    /** An expiry filled with a one-digit month ("5/29") keeps its month padded and its whole year. */
    @Test
    fun newCardExpiryWithAOneDigitMonthKeepsItsYear() {
        val model = AddNewCardViewModel(quietAnalytics, genericRepo, rupeeFormatter,
            GlobalRecordsManager(backend.repository, backend.dataStore, rupeeFormatter), AddNewCardEventBridgeImply(quietAnalytics)).also { models += it }
        // An expiry typed as 5/29 is expected to come back as 0529, with no slash kept.
        model.onExpiryDateChanged("5/29")
        // Any non-empty expiry means the change has been applied.
        awaitUntil({ model.state.value }) { model.state.value.expiryDate.isNotEmpty() }
        assertEquals("0529", model.state.value.expiryDate)
    }

}
