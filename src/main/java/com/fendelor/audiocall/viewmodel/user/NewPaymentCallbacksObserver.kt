package com.fendelor.audiocall.viewmodel.user

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Entry point to the observe new payment call backs in UserCallViewModel.
 */
internal fun UserCallViewModel.observeNewPaymentCallBacks() {
    viewModelScope.launch {
        // collect handles callbacks one at a time and in order. The loop ends when viewModelScope
        // is cancelled.
        paymentDelegate.paymentCallbacks().collect {
            onPaymentCallback(callBack = it)
        }
    }
}
