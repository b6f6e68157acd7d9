/*
 * Calls the given confirm callback when run as a coroutine block, without using the scope.
 */
package com.fendelor.payment.wallet

import kotlinx.coroutines.CoroutineScope

class SecureDecisionBottomSheetConfirm(
    private val onConfirm: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        onConfirm()
    }
}
