/*
 * Runs the payment polling loop for UserCallViewModel. After a first wait, it repeatedly asks the
 * payment delegate for the transaction status and turns each reply into state updates and a
 * PaymentSideEffect.ShowPaymentStatus. The local isPolling flag is cleared only by a COMPLETED or
 * FAILED reply, and together with the scope's active state it decides whether another round runs.
 * Offline rounds skip the fetch, and any error other than cancellation is logged and retried after
 * the usual wait.
 */
package com.fendelor.audiocall.viewmodel.user

import com.fendelor.audiocall.screens.user.UserScreenActions
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.utilities.Log
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

// Polls the payment status every 10 seconds until it completes, fails or the scope is cancelled.
internal class PaymentPollingCoroutine(
    private val viewModel: UserCallViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the state holder is kept here, and every read goes through state.value, so the
        // amount and sku code come from the state at the moment a status reply arrives.
        val state = viewModel.state

        // The first status check comes only after a full wait, so a freshly shown QR code is not
        // polled at once.
        delay(10_000L)
        var isPolling = true
        while (isPolling && scope.isActive) {
            try {
                // Throws CancellationException if the scope was cancelled during the last wait;
                // the first catch logs and rethrows it.
                scope.coroutineContext.ensureActive()
                // Offline rounds skip the fetch and leave isPolling true, so the loop just waits
                // and tries again.
                if (!viewModel.networkHelper.isInternetAvailable()) {
                    delay(10_000L)
                    continue
                }
                viewModel.getPaymentDelegate().fetchPaymentStatus()
                    .onSuccess { transaction ->
                        transaction?.let { response ->
                            val paymentAmount = state.value.newCallPayment.amountAfterExtraTalkTime
                                ?: state.value.newCallPayment.amountBeforeTax
                            // The amount above is amountAfterExtraTalkTime when set, otherwise
                            // amountBeforeTax. INITIATED, CHARGED, CREATED, any unknown status, a
                            // null transaction and a failed fetch all keep polling; only COMPLETED
                            // and FAILED stop it.
                            when (response.status) {
                                "INITIATED", "CHARGED", "CREATED" -> {
                                    isPolling = true
                                }
                                "COMPLETED" -> {
                                    // On the success path the view model flushes, tracks the paid
                                    // amount, applies the reducer, stops the timer, refreshes the
                                    // balance and then posts ShowPaymentStatus with the paid
                                    // amount.
                                    viewModel.flush()
                                    viewModel.trackUserAction(paymentAmount)
                                    viewModel.updateState(UserCallReducers(7))
                                    viewModel.timerRunner.stopTimer(13)
                                    isPolling = false
                                    viewModel.globalRecordsManager.fetchUserBalance(true, UserScreenActions(20))
                                    // A missing order uid or special pack is sent as an empty
                                    // string rather than null.
                                    val orderId = response.orderUid.orEmpty()
                                    val skuCode = state.value.specialPack?.skuCode.orEmpty()
                                    viewModel.postSideEffect2(
                                        PaymentSideEffect.ShowPaymentStatus(
                                            0,
                                            paymentAmount,
                                            0,
                                            skuCode,
                                            "UserCallRoute",
                                            orderId,
                                            "QR_CODE"
                                        )
                                    )
                                }
                                "FAILED" -> {
                                    // The failure path posts ShowPaymentStatus with no amount,
                                    // under the same route and "QR_CODE" values as the success
                                    // path.
                                    isPolling = false
                                    val orderId = response.orderUid.orEmpty()
                                    val skuCode = state.value.specialPack?.skuCode.orEmpty()
                                    viewModel.postSideEffect2(
                                        PaymentSideEffect.ShowPaymentStatus(
                                            1,
                                            null,
                                            0,
                                            skuCode,
                                            "UserCallRoute",
                                            orderId,
                                            "QR_CODE"
                                        )
                                    )
                                }
                                else -> {
                                    isPolling = true
                                }
                            }
                        } ?: run { isPolling = true }
                    }
                    .onFailure { isPolling = true }
                // Skips the wait once a final status has ended polling, so the loop exits straight
                // away.
                if (isPolling && scope.isActive) {
                    delay(10_000L)
                }
            } catch (e: CancellationException) {
                Log.d("UserCallViewModel", "pollPaymentStatusAndNavigate: Polling cancelled")
                // Rethrown so that cancellation ends the coroutine instead of being swallowed by
                // the generic catch below.
                throw e
            } catch (e: Exception) {
                // Any other error, including one thrown on the success path, is logged without
                // details and the round is retried after a wait.
                Log.e("UserCallViewModel", "pollPaymentStatusAndNavigate: Exception")
                if (isPolling && scope.isActive) {
                    delay(10_000L)
                }
            }
        }
    }
}
