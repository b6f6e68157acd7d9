/*
 * Gives use cases access to the transaction-status and code-verification use cases they depend on.
 */
package com.prirador.v2.android.sdk.usecase

internal interface UseCaseProvider {
    val transactionStatusUseCase: GetTransactionStatusUseCase
    val verifyCodeUseCase: VerifyCodeUseCase
}
