/*
 * Drives the OTP entry screen by turning countdown events from the injected TimerRunner into
 * footer text, resend availability and retry color, while user input decides whether verification
 * may proceed. Resending and verifying both store the device's Android ID in two global holders
 * and then post a side effect carrying the number and code. The timer collector is launched in
 * init before the first timer start, and resendOtp restarts the timer with the same arguments
 * after each resend. Screen actions are reported through the delegated onboarding events bridge.
 */
package com.fendelor.onboarding.viewModel

import android.content.Context
import android.provider.Settings

import com.fendelor.analytics.events.onboarding.OnBoardingEventsBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.data.state.OtpState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.onboarding.R
import com.fendelor.utilities.DeviceDetailsManager
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.formatMinutesColonSeconds
import com.fendelor.utilities.helper.TimerCallBack
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.network.NetworkManager

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

/**
 * Class delegation forwards every OnBoardingEventsBridge member to the injected onBoardingEvents
 * instance.
 */
@HiltViewModel
class OtpViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val dataStoreManager: DataStoreManager,
    val timerRunner: TimerRunner,
    private val onBoardingEvents: OnBoardingEventsBridge,
    private val networkManager: NetworkManager
) : BaseViewModel<OtpState, OnboardingSideEffect>(), OnBoardingEventsBridge by onBoardingEvents {

    init {
        launchCall {
            // collectLatest cancels handling of an event still in progress when a newer one
            // arrives, so only the latest event's update is sure to land.
            timerRunner.timerEventFlow.collectLatest { event ->
                Log.debug(TAG, "observeTimer: $event")
                when (event) {
                    is TimerCallBack.RetryOtp.OtpTimeUp -> {
                        // On expiry resend is enabled, the footer is pinned to 00:00 and proceed
                        // is disabled; within this class only a later setOtp call turns proceed
                        // back on.
                        updateState { currentState ->
                            currentState.copy(
                                retryColor = R.color.retry_text,
                                resendEnabled = true,
                                footerText = "00:00",
                                proceedEnabled = false
                            )
                        }
                    }

                    is TimerCallBack.RetryOtp.OtpTimeRemaining -> {
                        // Each tick writes the remaining time, for example a time of 10 turns the
                        // retry color error red while 11 keeps retry_text; resendTimerTime holds
                        // an Int copy of the same value.
                        updateState { currentState ->
                            currentState.copy(
                                footerText = formatMinutesColonSeconds(event.time),
                                resendTimerTime = event.time.toInt(),
                                resendEnabled = false,
                                retryColor = if (event.time <= 10) R.color.error_red
                                             else R.color.retry_text
                            )
                        }
                    }

                    else -> Unit
                }
            }
        }

        // Starts the first countdown after the collector coroutine has been launched above.
        timerRunner.startTimer(4, 30000L)
    }

    override fun createInitialState(): OtpState = OtpState()

    // Verification is enabled only for a trimmed OTP of 4 to 6 characters.
    fun setOtp(otp: String) {
        updateState { copy(otp = otp, proceedEnabled = otp.trim().length in 4..6) }
    }

    /* ---------------- RETRY OTP ---------------- */
    fun resendOtp(countryCode: String, mobileNumber: String) {
        launchCall {
            updateState { it.copy(isOTPLoading = true) }

            // The Android ID is read and copied into both global holders before the side effect is
            // posted.
            val androidId = Settings.Secure.getString(
                appContext.contentResolver,
                Settings.Secure.ANDROID_ID
            )

            RuntimeConstants.deviceId = androidId!!
            DeviceDetailsManager.deviceDetails = androidId

            postSideEffect(
                OnboardingSideEffect.SendPriraDorOtp(
                    countryCode = countryCode,
                    number = mobileNumber
                )
            )

            // Loading is cleared right after posting, so it spans only the ID read and the post,
            // not any later result.
            updateState { it.copy(isOTPLoading = false) }

            // The countdown restarts with the same arguments as in init, and the resend is then
            // logged as a manual action.
            timerRunner.startTimer(4, 30000L)
            onOtpScreenAction(type = "manual", action = "resend_code")
        }
    }

    /* ---------------- VERIFY OTP ---------------- */
    fun verifyOtp(mobileNumber: String, countryCode: String) {
        launchCall {
            // Length is re-checked from state instead of relying on proceedEnabled; for example "
            // 12345 " trims to 5 and passes, while "123" fails.
            val otpLength = state.value.otp.trim().length

            // A failed check sets the validation message, disables proceed and returns without
            // storing the device ID or posting anything.
            if (otpLength !in 4..6) {
                updateState {
                    it.copy(
                        otpBorderColor = R.drawable.otp_normal_background,
                        otpErrorTextColor = R.color.transparent_color,
                        showErrorText = appContext.getString(R.string.otp_validation_txt),
                        proceedEnabled = false
                    )
                }
                return@launchCall
            }

            // When offline the error is shown in red and proceed is disabled; no device ID is
            // stored and no side effect is posted.
            if(!networkManager.isInternetAvailable()) {
                /* ---------------- INTERNET AVAILABILITY CHECK ---------------- */
                updateState { currentState ->
                    currentState.copy(
                        otpErrorTextColor = R.color.error_red,
                        showErrorText = appContext.getString(R.string.no_internet),
                        proceedEnabled = false
                    )
                }
                return@launchCall
            }

            val androidId = Settings.Secure.getString(
                appContext.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            RuntimeConstants.deviceId = androidId!!
            DeviceDetailsManager.deviceDetails = androidId

            /* ---------------- UI FEEDBACK ---------------- */
            updateState {
                // Proceed is disabled and any earlier error cleared before posting; setOtp is what
                // enables it again.
                it.copy(
                    proceedEnabled = false,
                    showErrorText = ""
                )
            }

            // The code is sent trimmed, matching the length checks above.
            postSideEffect(
                OnboardingSideEffect.VerifyPriraDorOtp(
                    number = mobileNumber,
                    otp = state.value.otp.trim(),
                    countryCode = countryCode
                )
            )

            onOtpScreenAction(action = "proceed", type = "manual")
        }
    }

    companion object {
        /**
         * Log tag for the timer-event debug output.
         */
        private const val TAG = "OtpViewModel"
    }
}
