/*
 * Payout event to show a toast; its message may be null.
 */
package com.fendelor.data.sideEffect

sealed interface PayoutSideEffect {
    data class ShowToastSideEffect(val message: String?) : PayoutSideEffect
}
