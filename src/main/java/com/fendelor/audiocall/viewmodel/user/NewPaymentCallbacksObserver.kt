package com.fendelor.audiocall.viewmodel.user

import androidx.lifecycle.viewModelScope
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Entry point to the observe new payment call backs in UserCallViewModel.
 */
internal fun UserCallViewModel.observeNewPaymentCallBacks() {
    viewModelScope.launch {
        // collect handles callbacks one at a time and in order. The loop ends when viewModelScope
        // is cancelled.
        getPaymentDelegate().getPaymentEvents().filterIsInstance<NewPaymentDelegateCallBacks>().collect {
            onPaymentCallback(callBack = it)
        }
    }
}
