/*
 * Holds the abandoned-pack screen state, where the pack may be null and connectivity is tracked.
 */
package com.fendelor.payment.abandoned

import com.fendelor.data.RechargePack

data class AbandonedPackUiState(
    val analyticsSource: String,
    val pack: RechargePack?,
    val newAbandonPaymentState: NewAbandonPaymentState,
    val internetAvailable: Boolean
)
