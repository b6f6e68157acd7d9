/*
 * Rebuilds the displayed UPI app list by merging the source and Juspay lists through
 * upiListPolicy, then refreshes the pay-enabled state.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.utilities.Log
import com.galdafen.model.PaymentMethodType

/**
 * Sort and filter UPI apps based on Juspay response
 */
internal fun UserPaymentMethodsViewModel.sortAndFilterUpiApps(
    sourceUpiAppsList: List<PaymentMethodType.UpiApp> = emptyList(),
    juspayAppsList: List<PaymentMethodType.UpiApp> = emptyList()
) {
    // Empty arguments, including the defaults, fall back to the lists already held in state.
    val sourceApps = sourceUpiAppsList.ifEmpty { uiState.value.newPaymentState.sourceUpiApps }
    val juspayApps = juspayAppsList.ifEmpty { uiState.value.newPaymentState.juspayUpiApps }
    
    // If either list is still empty, the current upiApps list is kept as it is.
    val finalUpiApps = if (juspayApps.isNotEmpty() && sourceApps.isNotEmpty()) {
        val availableList = upiListPolicy.filterAndSort(sourceApps, juspayApps)
        Log.info("UserPaymentMethodsVM", "returned sorted available UPI List")
        
        // The count is the smaller of the policy maximum and 4: a maximum of 6 keeps 4, and a
        // maximum of 3 keeps 3.
        availableList
            .take(upiListPolicy.getMaxDisplayCount())
            .take(4) // Take only first 4
    } else {
        uiState.value.newPaymentState.upiApps // Use existing list
    }
    
    Log.info("UserPaymentMethodsVM", "sourceUpiAppsList is updated")
    updateState {
        it.copy(newPaymentState = it.newPaymentState.copy(upiApps = finalUpiApps))
    }
    updatePayEnabledState()
}
