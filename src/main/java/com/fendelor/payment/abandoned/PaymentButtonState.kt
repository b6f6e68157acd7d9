package com.fendelor.payment.abandoned

import com.fendelor.data.data.annotations.ButtonState

/**
 * Steps of the pay button; [state] is the ButtonState value PrimaryButton draws (enabled,
 * disabled or loading).
 */
enum class PaymentButtonState(@ButtonState val state: Int) {
    IDLE(ButtonState.ENABLED),
    CLICKED(ButtonState.DISABLED),
    PAYING(ButtonState.LOADING),
    NO_INTERNET(ButtonState.ENABLED),
    PAYMENT_FAILED(ButtonState.ENABLED)
}
