/*
 * Fetches the current user's welcome pack and publishes it into the use case's shared state. It
 * first relaunches the observeQrTimer and observePaymentCallbacks collectors on
 * useCase.coroutineScope, and these keep running whatever the outcome of the fetch. A found pack
 * is stored, logged to analytics, optionally handed to the payment delegate and timer, and then
 * passed to onWelcomePackFound. A missing pack or a thrown error ends in onNoWelcomePack.
 */
package com.fendelor.payment.utils

import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.data.WelcomePackDto
import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.data.payment.toWelcomePackDto
import com.fendelor.payment.paymentdelegate.model.InitialisePayment
import com.fendelor.utilities.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Fetches the welcome pack for the current user and passes it to [onWelcomePackFound].
 * Calls [onNoWelcomePack] when no welcome pack is found or the request fails.
 */
internal suspend fun fetchWelcomePack(
    useCase: WelcomePackUseCase,
    hostBalance: HostDataForLowBalance,
    onWelcomePackFound: (WelcomePackDto) -> Unit,
    onNoWelcomePack: () -> Unit
) {
    try {
        Log.debug("WelcomePackUseCase", "fetchWelcomePack: starting")

        // Restart observing the QR timer
        useCase.statusJob?.cancel()
        // Cancelling first keeps a single timer collector, since a second call would otherwise
        // handle every timer event twice.
        useCase.statusJob = useCase.coroutineScope.launch { observeQrTimer(useCase) }

        // Restart observing payment callbacks
        useCase.paymentJob?.cancel()
        useCase.paymentJob = useCase.coroutineScope.launch { observePaymentCallbacks(useCase) }

        // getOrNull folds a failed request into null, so a failure and an absent pack both take
        // the onNoWelcomePack path.
        val response = useCase.paymentRepository.getWelcomePack().getOrNull()
        val result = response?.toWelcomePackDto()
        if (result == null) {
            Log.debug("WelcomePackUseCase", "fetchWelcomePack: no welcome pack found for current user")
            onNoWelcomePack()
            return
        }

        Log.debug("WelcomePackUseCase", "fetchWelcomePack: welcome pack found for user")
        // The pack is stored before payment is initialised, because payment callbacks such as
        // UserCancelled read welcomePackState.
        useCase.welcomePackState.value = result
        useCase.transactionState.value = hostBalance
        val analyticsService = useCase.analyticsService
        analyticsService.analyticManager.logEvent(
            eventName = "welcome_recharge_bottomsheet_seen",
            properties = analyticsService.buildCommonParams(result)
        )
        if (!result.dontShowPaymentOption || result.isPending) {
            useCase.newPaymentDelegate.initialisePayment(
                InitialisePayment(result.rechargePack.skuCode, EventRuntime.defaultSource, null, false, null)
            )
        }
        if (result.timeRemaining > 0) {
            StartTimerIfNeeded(useCase, result)()
        }

        onWelcomePackFound(result)
    } catch (e: Exception) {
        // Rethrown so that cancelling the caller's coroutine is not reported as a missing pack.
        if (e is CancellationException) throw e
        Log.error("WelcomePackUseCase", "fetchWelcomePack: error: $e")
        onNoWelcomePack()
    }
}
