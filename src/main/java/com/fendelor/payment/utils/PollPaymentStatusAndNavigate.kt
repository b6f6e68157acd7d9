/*
 * Polls the payment delegate every ten seconds until the payment is completed, has failed, or the
 * given scope stops being active, reading the welcome pack and payment state held by the use case.
 * A completed payment is tracked in analytics, marked as confirmed in state, stops timer 13,
 * forces a balance refresh and emits a ShowPaymentStatus side effect with the paid amount. A
 * failed payment stops the same timer and emits one with no amount. Offline rounds, error results
 * and thrown exceptions just wait and retry, while cancellation is rethrown.
 */
package com.fendelor.payment.utils

import com.fendelor.data.data.annotations.PaymentStatus
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.utilities.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

/**
 * Tag passed to every Log call in this file.
 */
private const val TAG = "WelcomePackUseCase"

/**
 * Owns the polling coroutine that checks the payment status
 * and shows the payment status once it is completed or failed.
 */
internal class PollPaymentStatusAndNavigate(
    private val useCase: WelcomePackUseCase
) {
    /**
     * Suspends in the caller's coroutine, and scope is only checked to decide whether polling
     * should go on.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // The first status fetch happens ten seconds after the call, not immediately.
        delay(10000L)

        // Cleared once the payment reached a final status
        var keepPolling = true

        // Poll every 10 seconds
        while (keepPolling && scope.isActive) {
            try {
                // Throws CancellationException once scope is cancelled, which the first catch
                // below rethrows.
                scope.coroutineContext.ensureActive()

                // When offline, the fetch is skipped, and continue bypasses the delay at the end
                // so each offline round waits ten seconds once.
                if (!useCase.genericUseCase.isInternetAvailable()) {
                    delay(10000L)
                    continue
                }

                // Use new payment delegate for status fetching
                val result = useCase.newPaymentDelegate.fetchPaymentStatus()

                if (result.isSuccess) {
                    val response = result.getOrNull()
                    // A successful result with no body is treated as still pending.
                    if (response == null) {
                        keepPolling = true
                    } else {
                        val currentWelcomePack = useCase.welcomePackState.value
                        // With no welcome pack in state, even a final status is ignored and
                        // keepPolling stays true, so the next round fetches again.
                        if (currentWelcomePack != null) {
                            // Prefers the amount after extra talk time, for example null and 99
                            // gives 99.
                            val paymentAmount = useCase.paymentState.value.run { amountAfterExtraTalkTime ?: amountBeforeTax }

                            when (response.status) {
                                "COMPLETED" -> {
                                    // Analytics events on successful recharge
                                    useCase.analyticsService.analyticManager.trackEvent(
                                        eventType = 1,
                                        eventName = "special_recharge_successful"
                                    )
                                    useCase.analyticsService.trackRechargeDone(
                                        amountPaid = paymentAmount,
                                    )
                                    // State is marked confirmed before the timer is cancelled and
                                    // the side effect is emitted.
                                    useCase.updateState { copy(paymentStatus = PaymentStatus.STATUS_INITIATION_CONFIRMED) }

                                    // Stop timer immediately on payment completion
                                    useCase.timerRunner.cancelTimer(13)
                                    keepPolling = false
                                    // Fetch user balance
                                    useCase.globalRecordsManager.fetchUserBalance(forceRefresh = true)

                                    // A missing order id is passed on as an empty string.
                                    val orderId = response.orderUid ?: ""
                                    useCase.interceptPaymentSideEffect(
                                        PaymentSideEffect.ShowPaymentStatus(
                                            0,
                                            paymentAmount,
                                            0,
                                            currentWelcomePack.rechargePack.skuCode,
                                            useCase.sourceProviderPolicy.provideSource(),
                                            orderId,
                                            "QR_CODE"
                                        )
                                    )

                                    // Returning here ends polling without the trailing delay.
                                    return
                                }

                                "FAILED" -> {
                                    keepPolling = false
                                    useCase.timerRunner.cancelTimer(13)
                                    val orderId = response.orderUid ?: ""
                                    // Payment failed - navigate to status
                                    useCase.interceptPaymentSideEffect(
                                        PaymentSideEffect.ShowPaymentStatus(
                                            1,
                                            null,
                                            0,
                                            currentWelcomePack.rechargePack.skuCode,
                                            useCase.sourceProviderPolicy.provideSource(),
                                            orderId,
                                            "QR_CODE"
                                        )
                                    )

                                    return
                                }

                                else -> {
                                    // Continue polling for other statuses (INITIATED, CHARGED, CREATED, etc.)
                                    keepPolling = true
                                }
                            }
                        }
                    }
                }

                // An error result only logs and keeps polling, and the exception itself is not
                // logged.
                if (result.exceptionOrNull() != null) {
                    // Continue polling on error
                    Log.error(TAG, "pollPaymentStatusAndNavigate: Error validating transaction")
                    keepPolling = true
                }

                // The wait is skipped once polling has stopped or the scope is cancelled, so the
                // loop exits promptly.
                if (keepPolling && scope.isActive) {
                    delay(10000L)
                }
            } catch (e: CancellationException) {
                Log.debug(TAG, "pollPaymentStatusAndNavigate: Polling cancelled")
                // Rethrown so the generic catch below cannot swallow cancellation and keep the
                // loop alive.
                throw e
            } catch (e: Exception) {
                // Any other exception leaves keepPolling as it was and retries after the usual
                // wait.
                Log.error(TAG, "pollPaymentStatusAndNavigate: Exception during polling")
                if (keepPolling && scope.isActive) {
                    delay(10000L)
                }
            }
        }
    }
}
