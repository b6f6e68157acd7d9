/*
 * Immutable snapshot of a one-time-code screen: entered code, resend countdown, button enablement,
 * loading and error display.
 */
package com.fendelor.data.state

/**
 * Defaults start with an empty code, timer at 30, buttons disabled.
 */
data class OtpState(
    val otp: String = "",
    val resendTimerTime: Int = 30,
    val resendEnabled: Boolean = false,
    val proceedEnabled: Boolean = false,
    val showErrorText: String = "",
    val resendAttepmts: Int = 0,
    val isOTPLoading: Boolean = false,
    val restrictLogin: Boolean = false,
    val retryColor: Int = 0,
    val footerText: String = "",
    val otpBorderColor: Int = 0,
    val otpErrorTextColor: Int = 0
)
