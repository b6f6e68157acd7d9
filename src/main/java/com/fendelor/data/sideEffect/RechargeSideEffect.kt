/*
 * Closed set of one-shot recharge events: dismiss the sheet, show a toast, or report payment
 * success.
 */
package com.fendelor.data.sideEffect

import androidx.annotation.Keep

@Keep
sealed interface RechargeSideEffect {
    data object DismissBottomSheet : RechargeSideEffect
    data class ShowToastSideEffect(val message: String?) : RechargeSideEffect
    data class ShowPaymentSuccess(val orderId: String?) : RechargeSideEffect
}
