package com.fendelor.payment.utils

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.runtime.PaymentRuntimeState
import com.fendelor.domain.manager.GlobalRecordsManager
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import com.fendelor.payment.utils.policies.UpiListPolicy
import com.fendelor.utilities.helper.TimerRunner

import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.payment.utils.policies.WelcomeSourceProviderPolicy
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Factory holding the dependencies used for welcome pack handling.
 *
 * <h3>All Constructor-Injected Dependencies:</h3>
 * <ul>
 *     <li>[analyticManager]: AnalyticManager</li>
 *     <li>[paymentRepository]: PaymentRepository</li>
 *     <li>[timer]: TimerRunner</li>
 *     <li>[globalRecordsManager]: GlobalRecordsManager</li>
 *     <li>[currencyFormatter]: CurrencyFormatter</li>
 *     <li>[upiPolicy]: UpiListPolicy</li>
 *     <li>[timerRunner]: TimerRunner</li>
 *     <li>[genericUseCase]: GenericUseCase</li>
 *     <li>[paymentRuntimeState]: PaymentRuntimeState</li>
 * </ul>
 *
 * <h3>Lazy-Loaded Dependencies (loaded only when needed):</h3>
 * <ul>
 *     <li>[paymentDelegate]: INewPaymentDelegate - Resolved through Koin</li>
 * </ul>
 */
@Singleton
class WelcomePackHandlerFactory @Inject constructor(
    private val analyticManager: AnalyticManager,
    private val paymentRepository: PaymentRepository,
    private val timer: TimerRunner,
    private val globalRecordsManager: GlobalRecordsManager,
    private val currencyFormatter: CurrencyFormatter,
    private val upiPolicy: UpiListPolicy,
    private val timerRunner: TimerRunner,
    private val genericUseCase: GenericUseCase,
    private val paymentRuntimeState: PaymentRuntimeState
) : KoinComponent {

    /**
     * Resolved lazily through Koin on first access rather than through the constructor; the lookup
     * happens then, so a missing INewPaymentDelegate definition fails at that first use, not at
     * construction. Later reads return the same resolved instance held by this factory.
     */
    val paymentDelegate: INewPaymentDelegate by inject()

    /**
     * Builds a handler whose work runs in [viewModelScope]; the delegate is read from this
     * factory only when the pack's payment first needs it.
     */
    fun createWelcomePackHandler(
        viewModelScope: CoroutineScope,
        onSideEffect: (BaseSideEffect) -> Unit,
        flowStrategy: WelcomePackFlowStrategy,
    ): WelcomePackHandler {
        val sourceProviderPolicy = WelcomeSourceProviderPolicy()
        val timerManager = WelcomePackTimerManager(timer, viewModelScope)
        val useCase = WelcomePackUseCase(
            paymentRepository = paymentRepository,
            analyticsService = WelcomePackAnalyticsService(analyticManager, sourceProviderPolicy),
            timerManager = timerManager,
            viewModelScope = viewModelScope,
            onSideEffect = onSideEffect,
            paymentRuntimeState = paymentRuntimeState,
            sourceProviderPolicy = sourceProviderPolicy,
            currencyFormatter = currencyFormatter,
            flowStrategy = flowStrategy,
            paymentDelegateProvider = { paymentDelegate },
            upiPolicy = upiPolicy,
            timerRunner = timerRunner,
            genericUseCase = genericUseCase,
            globalRecordsManager = globalRecordsManager,
        )
        return WelcomePackHandler(timerManager, useCase, WelcomePackStateMachine(), viewModelScope, globalRecordsManager)
    }
}
