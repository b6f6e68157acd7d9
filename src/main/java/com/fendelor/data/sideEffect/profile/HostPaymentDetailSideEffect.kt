/*
 * One-off events: navigate back, or show a toast message.
 */
package com.fendelor.data.sideEffect.profile

sealed interface HostPaymentDetailSideEffect {
    data object BackPress : HostPaymentDetailSideEffect
    data class ShowToast(val message: String) : HostPaymentDetailSideEffect
}
