/*
 * Collects the transaction status flow and forwards each non-null response, so run returns only
 * when the flow completes or the coroutine is cancelled.
 */
package com.prirador.v2.android.sdk.main

internal class TransactionStatusObserver(private val service: PriradorServiceImpl) {
    suspend fun run(){
        service.transactionStatusUseCase.responseFlow.collect { priradorResponse ->
            priradorResponse?.let {
                service.invokeResponse(priradorResponse)
            }
        }
    }

}
