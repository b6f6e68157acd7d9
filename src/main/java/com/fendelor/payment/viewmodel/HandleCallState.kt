/*
 * Copies each call-manager state emission into the view state. The six call fields are overwritten
 * on every emission.
 */
package com.fendelor.payment.viewmodel

internal suspend fun handleCallState(viewModel: UserPaymentMethodsViewModel) {
    // collect suspends until the flow completes, keeping the calling coroutine occupied.
    viewModel.callManager.callManagerStateFlow().collect { callManagerState ->
        viewModel.updateState { copy(transactionId = callManagerState.transactionId, renterPhone = callManagerState.renterPhoneNumber, tsp = callManagerState.tsp, lat = callManagerState.latitude, lng = callManagerState.longitude, partnerPhone = callManagerState.partnerPhoneNumber) }
    }
}
