package com.fendelor.payment.viewmodel

import com.fendelor.data.data.annotations.PaymentStatus
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.utilities.Log
import com.galdafen.model.PaymentMethodType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

/**
 * Poll payment status and navigate to success/failure screen when complete
 *
 * IMPORTANT: Polling continues regardless of internet availability:
 * - If internet is available: Calls API to check payment status
 * - If internet is unavailable: Waits and checks again (doesn't skip)
 * - Only stops when payment status is COMPLETED, FAILED, or polling is cancelled
 *
 * Polling timing:
 * - Initial wait: 10 seconds before first attempt
 * - Between attempts: 10 seconds
 * - No timeout: Continues indefinitely until payment reaches terminal status
 */
internal suspend fun UserPaymentMethodsViewModel.pollPaymentStatusAndNavigate() {
    // Only the COMPLETED and FAILED branches clear this flag. With no timeout, the loop otherwise
    // ends only when the coroutine is cancelled.
    var shouldContinuePolling = true
    
    // Initial wait before first attempt (10 seconds)
    delay(10000)
    
    while (shouldContinuePolling && currentCoroutineContext().isActive) {
        try {
            // Check if coroutine was cancelled
            currentCoroutineContext().ensureActive()
            
            // Check if internet is available
            // If no internet: wait and check again (polling continues, doesn't stop)
            // If internet available: proceed to call API
            if (!genericUseCase.isInternetAvailable()) {
                // No internet available, wait before checking again
                delay(10000)
                // The continue skips the shared wait at the bottom of the loop, so the delay just
                // above is the only pause while offline. Without it the loop would spin.
                continue
            }
            
            // Call payment status API
            val statusResult = paymentDelegate.fetchPaymentStatus()
            // A failed status call does not stop polling. Control falls through to the shared 10
            // second wait before the next try.
            if (statusResult.isFailure) {
                Log.error("UserPaymentMethodsVM", "pollPaymentStatusAndNavigate: Error validating transaction")
                // Continue polling even if API call fails
                // Will wait 10 seconds and try again on next loop iteration
            } else {
                val txResponse = statusResult.getOrNull()
                if (txResponse != null) {
                    val state = uiState.value.newPaymentState
                    
                    // The credited amount, chosen as validateAndNavigatePaymentStatus chooses it: the first
                    // matching branch wins, so a coupon discount reports the coupon's credit even on a sale.
                    val payMode = when {
                        state.couponComponents?.hasCouponDiscount == true -> state.totalCreditedAmountWithCoupon
                        state.saleDiscountAmount.isNotEmpty() -> state.totalAmountWithSale
                        state.saleDiscountAmount.isEmpty() -> state.amountAfterExtraTalkTime ?: state.amountBeforeTax
                        else -> state.amountBeforeTax
                    }
                    // An index of -1 means no UPI app was chosen. getOrNull also returns null for
                    // an index out of range.
                    val selectedApp = if (state.selectedUpiAppIndex != -1) {
                        state.availableUpiApps.getOrNull(state.selectedUpiAppIndex) as PaymentMethodType.UpiApp?
                    } else {
                        null
                    }
                    // A missing orderUid is sent to the status screen as an empty string.
                    val orderId = txResponse.orderUid ?: ""
                    val source = uiState.value.currentScreenState
                    
                    // Statuses are matched as exact, case-sensitive strings. Any other value keeps
                    // polling.
                    when (txResponse.status) {
                        "COMPLETED" -> {
                            trackNonSpecialRechargeSuccess()
                            trackRechargeDone(payMode)
                            
                            dismissPaymentScreen()
                            // Clearing the flag here makes the loop skip the trailing wait and
                            // exit after this iteration.
                            shouldContinuePolling = false
                            
                            globalRecordsManager.fetchUserBalance(true, {})
                            
                            // In this side effect, paymentStatus 0 marks success, while the FAILED
                            // branch sends 1.
                            postSideEffect(
                                PaymentSideEffect.ShowPaymentStatus(
                                    paymentStatus = PaymentStatus.STATUS_SUCCESS,
                                    amount = payMode,
                                    callState = source,
                                    orderId = orderId,
                                    optionType = "QR_CODE"
                                )
                            )
                        }
                        "FAILED" -> {
                            shouldContinuePolling = false
                            
                            postSideEffect(
                                PaymentSideEffect.ShowPaymentStatus(
                                    paymentStatus = PaymentStatus.STATUS_FAILED,
                                    amount = null,
                                    callState = source,
                                    orderId = orderId,
                                    optionType = "QR_CODE",
                                    upiAppName = selectedApp?.appName
                                )
                            )
                        }
                        else -> {
                            // Any other status - continue polling, will wait and check again
                        }
                    }
                }
            }
            
            // Wait before next attempt (10 seconds) if we should continue polling
            if (shouldContinuePolling && currentCoroutineContext().isActive) {
                delay(10000)
            }
        } catch (e: CancellationException) {
            // Coroutine cancelled
            // Re-throw to properly cancel the coroutine
            Log.info("UserPaymentMethodsVM", "pollPaymentStatusAndNavigate: Polling cancelled")
            // This must be rethrown. Otherwise the generic Exception catch below would swallow
            // cancellation and keep the loop running.
            throw e
        } catch (e: Exception) {
            // Any other exception is treated like an API failure: wait 10 seconds, then retry.
            Log.error("UserPaymentMethodsVM", "pollPaymentStatusAndNavigate: Exception during polling")
            // Continue polling even if exception occurs
            // Wait 10 seconds and try again on next loop iteration
            if (shouldContinuePolling && currentCoroutineContext().isActive) {
                delay(10000)
            }
        }
    }
}
