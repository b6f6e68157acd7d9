/*
 * Checks where PaymentStatusViewModel sends the user when a failed payment times out: once from
 * the wallet, and once from a call route whose call is no longer shown.
 */
package com.fendelor.payment

import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.data.state.call.CallManagerState
import com.fendelor.payment.viewmodel.PaymentStatusSideEffect
import com.fendelor.payment.viewmodel.PaymentStatusViewModel
import com.fendelor.utilities.extension.ChatManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The failed-payment screen's back/retry leaves through the status view model's navigation rule. */
@RunWith(RobolectricTestRunner::class)
class PaymentStatusTest {

    /** A call manager whose call is no longer on its call screen. */
    private val callManager = Proxy.newProxyInstance(UserCallManager::class.java.classLoader, arrayOf(UserCallManager::class.java)) { _, method, _ ->
        if (method.name == "getCallState") MutableStateFlow(CallManagerState()) else null
    } as UserCallManager

    /**
     * Runs one timeout on a fresh view model and returns its side effect. single() fails if none
     * or several effects arrive.
     */
    private fun leaveFailedScreen(navigateBackTo: String): PaymentStatusSideEffect {
        val model = PaymentStatusViewModel(quietAnalytics, callManager, ChatManager())
        val seen = mutableListOf<PaymentStatusSideEffect>()
        // Unconfined starts the collector at launch, before timeOutPaymentFailed emits, so the
        // effect is not missed.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { model.sideEffectFlow.collect { seen += it } }
        model.timeOutPaymentFailed(navigateBackTo, "SKU_99", "ORD1", "upi_app", null, null, null, "GPay", null)
        awaitUntil({ seen }) { seen.isNotEmpty() }
        scope.cancel()
        return seen.single()
    }

    @Test
    fun failedPaymentGoesBackWithStatusOne() {
        assertEquals(PaymentStatusSideEffect.NavigateBack("wallet", "SKU_99", 1), leaveFailedScreen("wallet"))
    }

    @Test
    fun aCallThatHasEndedSendsTheUserHome() {
        // With the call off its call screen, the call route is expected to become HomeScreen,
        // while the SKU and status 1 are kept.
        assertEquals(PaymentStatusSideEffect.NavigateBack("HomeScreen", "SKU_99", 1), leaveFailedScreen("UserCallRoute"))
    }
}
