/*
 * Tests the payout view models without the UI: the balance breakdown, withdraw money and KYC
 * verification. Each is built on a PayoutRepoImpl that reuses the PaymentBackend repository's
 * payment API. Side effects are collected on a Default-dispatcher scope into thread-safe lists,
 * and the test thread polls them with awaitUntil. Two tests wrap the repository by delegation,
 * overriding one call to control its timing or its answer. tearDown cancels the collectors first,
 * then stops the backend and drains the main looper.
 */
package com.fendelor.payout

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.repository.impl.PayoutRepoImpl
import com.fendelor.payment.PaymentBackend
import com.fendelor.payment.awaitUntil
import com.fendelor.payout.viewmodel.KycVerificationAction
import com.fendelor.payout.viewmodel.KycVerificationSideEffect
import com.fendelor.payout.viewmodel.KycVerificationViewModel
import com.fendelor.payout.viewmodel.LedgerBalanceBreakdownSideEffect
import com.fendelor.payout.viewmodel.LedgerBalanceBreakdownViewModel
import com.fendelor.payout.viewmodel.WithdrawMoneyAction
import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel
import com.fendelor.commonui.utility.DataStoreUtil
import com.fendelor.data.format.CurrencyFormatterImpl
import com.fendelor.data.local.payout.KycStatusLocal
import com.fendelor.data.remote.payout.KycStatusResponse
import com.fendelor.data.runtime.PaymentRuntimeStateInMemory
import com.fendelor.domain.repository.repo.PayoutRepository
import com.fendelor.utilities.helper.ValidationUtils
import kotlinx.coroutines.CompletableDeferred
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.domain.apiService.call.CallApiFresh
import com.fendelor.domain.repository.impl.call.CallFreshDeskRepoImpl
import com.fendelor.domain.useCase.freshdesk.FreshDeskUseCase
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.helper.AfDataForDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = com.fendelor.domain.repository.EntryPointTestApp::class)
class PayoutViewModelsTest {
    private val backend = PaymentBackend()
    /**
     * Collectors run here on background threads; cancelling the scope in tearDown ends their
     * collect loops.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * paymentApi is private in the backend repository, so it is read by reflection. The payout
     * repository then talks to the same backend as the rest of the test.
     */
    private val repository = PayoutRepoImpl(
        backend.repository.javaClass.getDeclaredField("paymentApi").apply { isAccessible = true }.get(backend.repository) as PaymentApi
    )
    /**
     * An AnalyticManager whose every method does nothing, so the view models can log without side
     * effects.
     */
    private val analytics = object : AnalyticManager {
        override fun setUserId(userUniqueId: String) = Unit
        override fun flush() = Unit
        override fun setAfData(data: AfDataForDataStore?) = Unit
        override fun trackEvent(eventType: Int, eventName: String, properties: Map<String, Any?>) = Unit
        override fun logEvent(eventType: Int, eventName: String, properties: Map<String, Any?>) = Unit
    }

    @After
    fun tearDown() {
        scope.cancel()
        backend.stop()
        // Runs any tasks still queued on the main looper, so none carry over into the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun ledgerBreakdownShowsTheHostsEarningsAndBackLeavesIt() {
        backend.user.earnings = 300.0
        backend.user.chatEarnings = 50.0
        val app = RuntimeEnvironment.getApplication()
        val support = FreshDeskManager(app, backend.dataStore,
            FreshDeskUseCase(CallFreshDeskRepoImpl(CallApiFresh(app, backend.client))), CFileLinkProvider())
        val vm = LedgerBalanceBreakdownViewModel(repository, support, analytics, backend.dataStore)
        // A copy-on-write list, because the collector appends on a Default thread while the test
        // thread reads it.
        val effects = CopyOnWriteArrayList(mutableListOf<LedgerBalanceBreakdownSideEffect>())
        scope.launch { vm.sideEffectFlow.collect { effects += it } }
        // The redeemable amount is 300 + 50 = ₹350, the call and chat earnings combined, formatted
        // with the rupee sign.
        awaitUntil({ vm.state.value }) { vm.state.value.earnings.redeemableAmount == "\u20B9350" }
        assertEquals("\u20B950", vm.state.value.earnings.chatTalktimeEarnings)
        vm.onBackButtonClick()
        awaitUntil({ effects }) { effects.any { it is LedgerBalanceBreakdownSideEffect.NavigateBack } }
    }

    /** She taps VERIFY for one UPI ID and types another before the answer comes: the other one stays unverified. */
    @Test
    fun aUpiIdTypedWhileAnotherIsVerifiedStaysUnverified() {
        backend.user.payoutUpi = "meera@okbank"
        val answer = CompletableDeferred<Unit>()
        val answered = CompletableDeferred<Unit>()
        // Every call but verifyUpiId goes to the real repository. verifyUpiId holds until answer
        // completes, then asks the backend, then completes answered so the test knows the reply
        // came back.
        val slowVerify = object : PayoutRepository by repository {
            override suspend fun verifyUpiId(upiId: String) =
                answer.await().let { repository.verifyUpiId(upiId) }.also { answered.complete(Unit) }
        }
        val app = RuntimeEnvironment.getApplication()
        val vm = WithdrawMoneyViewModel(app, slowVerify, ValidationUtils(), analytics, CurrencyFormatterImpl(PaymentRuntimeStateInMemory(backend.dataStore)))
        // The initial UPI ID is loaded from the backend user, so the typed changes below start
        // from a known state.
        awaitUntil({ vm.state.value }) { vm.state.value.initialUpiId == "meera@okbank" }
        vm.handleAction(WithdrawMoneyAction.OnUpiIdChanged("ravi@okbank"))
        vm.handleAction(WithdrawMoneyAction.OnVerifyUpiClick)
        // isVerifying is set synchronously by the click, while the verification itself is parked
        // on answer.
        assertTrue(vm.state.value.isVerifying)
        // The ID changes while the first check is still suspended, and only then is the answer
        // released.
        vm.handleAction(WithdrawMoneyAction.OnUpiIdChanged("ravi@okaxis"))
        answer.complete(Unit)
        // Both conditions are needed: answered proves the reply for ravi@okbank arrived, and the
        // reset flag proves the view model has handled it.
        awaitUntil({ vm.state.value }) { answered.isCompleted && !vm.state.value.isVerifying }
        assertFalse(vm.state.value.isVerified)
        // The submit button stays at state 0 because the ID on screen was never verified.
        assertEquals(0, vm.state.value.submitButtonState)
    }

    /** She types more than her balance before her UPI ID is verified: once it verifies, the amount is refused. */
    @Test
    fun anAmountTypedBeforeTheUpiIdIsVerifiedIsCheckedOnceItIs() {
        backend.user.earnings = 300.0
        backend.user.kycStatus = "COMPLETED"
        val app = RuntimeEnvironment.getApplication()
        val vm = WithdrawMoneyViewModel(app, repository, ValidationUtils(), analytics, CurrencyFormatterImpl(PaymentRuntimeStateInMemory(backend.dataStore)))
        vm.handleAction(WithdrawMoneyAction.ReadArguments(availableBalance = 300.0))
        // Waits until the withdrawal data has loaded, so the balance and KYC state are known
        // before typing.
        awaitUntil({ vm.state.value }) { vm.state.value.withdrawalRequiredDataLocal != null }
        vm.handleAction(WithdrawMoneyAction.OnUpiIdChanged("ravi@okbank"))
        // 500 is more than the 300 balance, but it is entered while the UPI ID is still
        // unverified.
        vm.handleAction(WithdrawMoneyAction.OnWithdrawalAmountChanged("500"))
        vm.handleAction(WithdrawMoneyAction.OnVerifyUpiClick)
        awaitUntil({ vm.state.value }) { vm.state.value.isVerified }
        // Verification re-checks the amount already typed, which yields the insufficient-balance
        // error.
        assertEquals("Insufficient balance", vm.state.value.amountError)
        assertEquals(0, vm.state.value.submitButtonState)
    }

    /** The tax register answers FAILED for her PAN: she is taken to the failed screen, not left on the form. */
    @Test
    fun aPanTheRegisterFailsOpensTheFailedScreen() {
        // processKyc always answers FAILED, whatever the number, through the same toLocal mapping
        // the real response uses.
        val failing = object : PayoutRepository by repository {
            override suspend fun processKyc(mobileNo: String): Result<KycStatusLocal?> =
                Result.success(KycStatusResponse(status = "FAILED").toLocal())
        }
        val vm = KycVerificationViewModel(RuntimeEnvironment.getApplication(), DataStoreUtil(backend.dataStore), failing, ValidationUtils(), analytics)
        val effects = CopyOnWriteArrayList(mutableListOf<KycVerificationSideEffect>())
        // UNDISPATCHED starts the collection on this thread at once, so the collector is already
        // subscribed before the actions below can emit.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { vm.sideEffectFlow.collect { effects += it } }
        // A well-formed PAN, so the form's own validation passes and the failure comes from
        // processKyc.
        vm.onAction(KycVerificationAction.OnPanNumberChanged("ABCPE1234F"))
        vm.onAction(KycVerificationAction.OnVerifyAndSubmit)
        awaitUntil({ effects }) { KycVerificationSideEffect.NavigateToKycFailed in effects }
    }
}
