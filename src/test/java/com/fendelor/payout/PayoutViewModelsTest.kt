package com.fendelor.payout

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.utility.DataStoreUtil
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.repository.EntryPointTestApp
import com.fendelor.domain.repository.impl.PayoutRepoImpl
import com.fendelor.payment.PaymentBackend
import com.fendelor.payment.awaitUntil
import com.fendelor.payout.viewmodel.KycVerificationAction
import com.fendelor.payout.viewmodel.KycVerificationSideEffect
import com.fendelor.payout.viewmodel.KycVerificationViewModel
import com.fendelor.payout.viewmodel.LedgerBalanceBreakdownSideEffect
import com.fendelor.payout.viewmodel.LedgerBalanceBreakdownViewModel
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.domain.apiService.call.CallApiFresh
import com.fendelor.domain.repository.impl.call.CallFreshDeskRepoImpl
import com.fendelor.domain.useCase.freshdesk.FreshDeskUseCase
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.payout.viewmodel.WithdrawMoneyAction
import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel
import com.fendelor.utilities.helper.AfDataForDataStore
import com.fendelor.utilities.helper.ValidationUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.fendelor.launch.Screen
import com.fendelor.payout.view.WithdrawMoneyScreen
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(application = EntryPointTestApp::class)
class PayoutViewModelsTest {
    private val backend = PaymentBackend()
    private val scope = CoroutineScope(Dispatchers.Default)
    private val repository = PayoutRepoImpl(
        backend.repository.javaClass.getDeclaredField("paymentApi").apply { isAccessible = true }.get(backend.repository) as PaymentApi
    )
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
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun kycInvalidPanKeepsSubmitDisabledAndValidPanProcessesToSuccess() {
        val app = RuntimeEnvironment.getApplication() as EntryPointTestApp
        val vm = KycVerificationViewModel(app, DataStoreUtil(app.entryPoint.provideDataStoreManager()), repository, ValidationUtils(), analytics)
        val effects = Collections.synchronizedList(mutableListOf<KycVerificationSideEffect>())
        scope.launch { vm.sideEffectFlow.collect { effects += it } }
        Thread.sleep(100)

        vm.onAction(KycVerificationAction.OnPanNumberChanged("abcd1234f5"))
        awaitUntil({ vm.state.value }) { vm.state.value.panError.isNotEmpty() }
        assertEquals(1, vm.state.value.submitButtonState)

        vm.onAction(KycVerificationAction.OnPanNumberChanged("abcde 1234f"))
        awaitUntil({ vm.state.value }) { vm.state.value.submitButtonState == 0 }
        vm.onAction(KycVerificationAction.OnVerifyAndSubmit)
        awaitUntil({ effects }) { KycVerificationSideEffect.NavigateToKycSuccess("ABCDE1234F") in effects }
        assertEquals("COMPLETED", backend.user.kycStatus)
    }

    @Test
    fun withdrawVerifiesUpiThenSubmits() {
        backend.user.kycStatus = "COMPLETED"
        backend.user.earnings = 1000.0
        val vm = WithdrawMoneyViewModel(RuntimeEnvironment.getApplication(), repository, ValidationUtils(), analytics, Formatter)
        awaitUntil({ vm.state.value }) { vm.state.value.isWithdrawEnabled }
        vm.handleAction(WithdrawMoneyAction.ReadArguments(kycStatus = "true", availableBalance = 1000.0))
        vm.handleAction(WithdrawMoneyAction.OnUpiIdChanged("host.one@okbank"))
        vm.handleAction(WithdrawMoneyAction.OnVerifyUpiClick)
        awaitUntil({ vm.state.value }) { vm.state.value.isVerified }

        vm.handleAction(WithdrawMoneyAction.OnWithdrawalAmountChanged("200"))
        awaitUntil({ vm.state.value }) { vm.state.value.submitButtonState == 1 && !vm.state.value.isAmountValidating }
        vm.handleAction(WithdrawMoneyAction.OnSubmitRequest)
        awaitUntil({ vm.state.value }) { vm.state.value.showWithdrawConfirmDialog }
        vm.handleAction(WithdrawMoneyAction.OnConfirmWithdrawRequest)
        awaitUntil({ vm.state.value }) { vm.state.value.showRequestSubmittedScreen }
        assertEquals(false, vm.state.value.showSubmittingScreen)
    }

    private object Formatter : CurrencyFormatter {
        override suspend fun format(amount: String?) = "\u20B9${amount.orEmpty()}"
        override fun formatSync(symbol: String, amount: String?) = "$symbol${amount.orEmpty()}"
        override suspend fun getSymbol() = "\u20B9"
        override suspend fun isCountryIndia() = true
    }

    @Test
    fun ledgerBreakdownShowsTheHostsEarningsAndBackLeavesIt() {
        backend.user.earnings = 300.0
        backend.user.chatEarnings = 50.0
        val app = RuntimeEnvironment.getApplication()
        val support = FreshDeskManager(app, backend.dataStore,
            FreshDeskUseCase(CallFreshDeskRepoImpl(CallApiFresh(app, backend.client))), CFileLinkProvider())
        val vm = LedgerBalanceBreakdownViewModel(repository, support, analytics, backend.dataStore)
        val effects = Collections.synchronizedList(mutableListOf<LedgerBalanceBreakdownSideEffect>())
        scope.launch { vm.sideEffectFlow.collect { effects += it } }
        awaitUntil({ vm.state.value }) { vm.state.value.earnings.redeemableAmount == "\u20B9350" }
        assertEquals("\u20B950", vm.state.value.earnings.chatTalktimeEarnings)
        vm.onBackButtonClick()
        awaitUntil({ effects }) { effects.any { it is LedgerBalanceBreakdownSideEffect.NavigateBack } }
    }

    @Test
    fun kycForAPanVerifiedOnAnotherAccountGoesToThePendingScreen() {
        backend.server.createUser("9000000002").kycPan = "ABCDE1234F"
        val app = RuntimeEnvironment.getApplication() as EntryPointTestApp
        val vm = KycVerificationViewModel(app, DataStoreUtil(app.entryPoint.provideDataStoreManager()), repository, ValidationUtils(), analytics)
        val effects = Collections.synchronizedList(mutableListOf<KycVerificationSideEffect>())
        scope.launch { vm.sideEffectFlow.collect { effects += it } }
        Thread.sleep(100)
        vm.onAction(KycVerificationAction.OnPanNumberChanged("ABCDE1234F"))
        awaitUntil({ vm.state.value }) { vm.state.value.submitButtonState == 0 }
        vm.onAction(KycVerificationAction.OnVerifyAndSubmit)
        awaitUntil({ effects }) { KycVerificationSideEffect.NavigateToKycPending in effects }
        assertEquals("IN_PROGRESS", backend.user.kycStatus)
    }

    @Test
    fun theWithdrawRouteShowsTheFormWithItsBalance() {
        backend.user.kycStatus = "COMPLETED"
        backend.user.earnings = 1000.0
        val vm = WithdrawMoneyViewModel(RuntimeEnvironment.getApplication(), repository, ValidationUtils(), analytics, Formatter)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { WithdrawMoneyScreen(rememberNavController(), "true", "", 1000.0, "ledger", vm) }
        awaitUntil({ Screen.texts(activity) }) { Screen.settle(1); "\u20B91000" in Screen.texts(activity) }
        assertEquals(true, "Request Withdrawal" in Screen.texts(activity))
    }
}
