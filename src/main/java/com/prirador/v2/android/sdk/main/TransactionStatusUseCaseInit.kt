/*
 * Zero-argument factory that builds a new GetTransactionStatusUseCase over the service's
 * authRepository on each invoke, passing it by the named repository parameter.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.usecase.GetTransactionStatusUseCase

internal class TransactionStatusUseCaseInit(
    private val service: PriradorServiceImpl
) : () -> GetTransactionStatusUseCase {
    override fun invoke(): GetTransactionStatusUseCase {
        return GetTransactionStatusUseCase(repository = service.authRepository)
    }
}
