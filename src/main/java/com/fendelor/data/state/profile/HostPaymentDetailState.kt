package com.fendelor.data.state.profile

import com.fendelor.data.data.annotations.ButtonState

/**
 * State class for host payment details
 */
data class HostPaymentDetailState(
    val upiId: String = "",
    val upiIdExtension: String = "",
    val pan: String = "",
    val name: String = "",
    val showSubmitConfirmation: Boolean = false,
    val showBackConfirmation: Boolean = false,
    val upiIdError: String = "",
    val panError: String = "",
    val nameError: String = "",
    val showLoader: Boolean = true,
    val isReadOnly: Boolean = false,
    @ButtonState val submitButtonState: Int = 0
)
