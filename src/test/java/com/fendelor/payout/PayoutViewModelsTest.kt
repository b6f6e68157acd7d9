package com.fendelor.payout

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.domain.apiService.payment.PaymentApi
import com.fendelor.domain.repository.impl.PayoutRepoImpl
import com.fendelor.payment.PaymentBackend
import com.fendelor.payment.awaitUntil
import com.fendelor.payout.viewmodel.LedgerBalanceBreakdownSideEffect
import com.fendelor.payout.viewmodel.LedgerBalanceBreakdownViewModel
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.domain.apiService.call.CallApiFresh
import com.fendelor.domain.repository.impl.call.CallFreshDeskRepoImpl
import com.fendelor.domain.useCase.freshdesk.FreshDeskUseCase
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.helper.AfDataForDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = com.fendelor.domain.repository.EntryPointTestApp::class)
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
    fun ledgerBreakdownShowsTheHostsEarningsAndBackLeavesIt() {
        backend.user.earnings = 300.0
        backend.user.chatEarnings = 50.0
        val app = RuntimeEnvironment.getApplication()
        val support = FreshDeskManager(app, backend.dataStore,
            FreshDeskUseCase(CallFreshDeskRepoImpl(CallApiFresh(app, backend.client))), CFileLinkProvider())
        val vm = LedgerBalanceBreakdownViewModel(repository, support, analytics, backend.dataStore)
        val effects = CopyOnWriteArrayList(mutableListOf<LedgerBalanceBreakdownSideEffect>())
        scope.launch { vm.sideEffectFlow.collect { effects += it } }
        awaitUntil({ vm.state.value }) { vm.state.value.earnings.redeemableAmount == "\u20B9350" }
        assertEquals("\u20B950", vm.state.value.earnings.chatTalktimeEarnings)
        vm.onBackButtonClick()
        awaitUntil({ effects }) { effects.any { it is LedgerBalanceBreakdownSideEffect.NavigateBack } }
    }

}
