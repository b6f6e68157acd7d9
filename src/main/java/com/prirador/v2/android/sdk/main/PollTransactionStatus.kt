/*
 * Starts transaction-status handling with the response's timer settings, or with null when the
 * token settings are absent.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.usecase.PostIntentUseCaseResponse

internal suspend fun pollTransactionStatus(
    service: PriradorServiceImpl,
    result: PostIntentUseCaseResponse
) {
    service.transactionStatusUseCase.invoke(result.tokenAsIdUIdAndTimerSettings?.timerSettings)
}
