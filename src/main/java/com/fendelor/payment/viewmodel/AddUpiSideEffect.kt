package com.fendelor.payment.viewmodel

import androidx.annotation.Keep

/**
 * Side effects of the Add UPI screen.
 * Toasts are also to be handled in Side effects
 */
@Keep
sealed interface AddUpiSideEffect {
    data object NavigateBack : AddUpiSideEffect
    /**
     * The message is nullable, so whoever shows the toast must handle a missing text.
     */
    data class ShowToast(val message: String?) : AddUpiSideEffect
}
