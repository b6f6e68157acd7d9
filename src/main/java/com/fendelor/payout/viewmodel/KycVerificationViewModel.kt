/*
 * Drives the KYC PAN entry screen: the UI passes KycVerificationAction values to onAction, which
 * updates KycVerificationState and sends KycVerificationSideEffect values for navigation and
 * toasts. InitializeScreen copies the route's source, talktime and balance into state, and every
 * analytics event here reports them. Each PAN edit is cleaned and checked, which sets
 * submitButtonState. OnVerifyAndSubmit reads that state before calling PayoutRepository.processKyc
 * inside launchCall, and the returned status picks the result screen.
 */
package com.fendelor.payout.viewmodel

import android.content.Context
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.utility.DataStoreUtil
import com.fendelor.commonui.utility.extensions.openUrl
import com.fendelor.domain.repository.repo.PayoutRepository
import com.fendelor.utilities.helper.ValidationUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class KycVerificationViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dataStoreUtil: DataStoreUtil,
    private val kycRepository: PayoutRepository,
    private val validationUtils: ValidationUtils,
    private val analyticManager: AnalyticManager
) : BaseViewModel<KycVerificationState, KycVerificationSideEffect>() {

    /**
     * Starts with empty strings and submitButtonState 1, so submit stays off until a valid PAN is
     * typed, and the route values stay empty until InitializeScreen runs.
     */
    override fun createInitialState(): KycVerificationState {
        return KycVerificationState(
            source = "",
            panNumber = "",
            isLoading = false,
            panError = "",
            submitButtonState = 1,
            totalTalktime = "",
            redeemableBalance = ""
        )
    }

    fun onAction(action: KycVerificationAction) {
        when (action) {

            is KycVerificationAction.InitializeScreen -> {
                val initialParams = action.params

                updateState {
                    copy(
                        source = initialParams.source,
                        totalTalktime = initialParams.totalTalktime,
                        redeemableBalance = initialParams.redeemableBalance,
                    )
                }

                // Reads the fields back from state.value after the update instead of from
                // initialParams, and always reports kyc_status as start_kyc.
                analyticManager.trackEvent(
                    eventName = "kyc_page_seen",
                    properties =
                        hashMapOf(
                            "page_source" to state.value.source,
                            "kyc_status" to "start_kyc",
                            "total_talktime" to state.value.totalTalktime,
                            "redeemable_balance" to state.value.redeemableBalance,
                        ),
                )
            }

            is KycVerificationAction.OnPanNumberChanged -> {
                // Uppercases and keeps only letters and digits, so separators drop out:
                // "abcde-1234 f" becomes "ABCDE1234F", which has 10 characters and matches five
                // letters, four digits and a letter, so submit turns on.
                val cleanPan = action.panNumber.uppercase().trim().filter { it.isLetterOrDigit() }
                val isPanValid = cleanPan.length == 10 && cleanPan.matches(Regex("[A-Z]{5}[0-9]{4}[A-Z]"))

                // A cleaned value longer than 10 characters returns from onAction at once, so the
                // state keeps the previous PAN. Shorter input shows no error. A 10-character value
                // that fails the pattern, such as ABCDE12345, gets the error text and also a
                // toast.
                val panError = if (cleanPan.length > 10) {
                    return
                } else if (cleanPan.length < 10) {
                    "" // No error message while typing
                } else if (cleanPan.matches(Regex("[A-Z]{5}[0-9]{4}[A-Z]"))) {
                    ""
                } else {
                    "Invalid PAN number"
                }
                // 0 enables the submit button
                val submitButtonState = when {
                    isPanValid -> 0
                    else -> 1
                }

                updateState {
                    copy(
                        panNumber = cleanPan,
                        panError = panError,
                        submitButtonState = submitButtonState
                    )
                }

                if (panError.isNotEmpty()) {
                    sendSideEffect(KycVerificationSideEffect.ShowToastSideEffect(panError))
                }
            }

            KycVerificationAction.OnTncClick -> {
                context.openUrl("https://company.example/tnc")
                trackAction("tnc")
            }

            KycVerificationAction.OnVerifyAndSubmit -> {
                val currentState = state.value

                // Checks the snapshot taken above, so the PAN sent is the one stored when submit
                // was pressed. With submit off, only a toast is sent and nothing is tracked.
                if (currentState.submitButtonState == 0) {
                    trackAction("verify_and_submit")
                    launchCall {

                        val panNumber = currentState.panNumber

                        // isLoading is set inside the launched call and cleared in finally, so it
                        // goes back to false after success, failure or a thrown error.
                        updateState { copy(isLoading = true) }

                        try {
                            val response = kycRepository.processKyc(panNumber)

                            // When getOrNull() gives no value, status is null and the failed
                            // screen opens with no network toast, unlike the thrown-exception
                            // path.
                            val status: Int? = response.getOrNull()?.status

                            // 1 means success, 3 pending, and 2 or null failed. Any other code
                            // sends no side effect and stays on this screen.
                            when (status) {
                                1 -> sendSideEffect(
                                    KycVerificationSideEffect.NavigateToKycSuccess(panNumber)
                                )

                                2 -> sendSideEffect(
                                    KycVerificationSideEffect.NavigateToKycFailed
                                )

                                3 -> sendSideEffect(
                                    KycVerificationSideEffect.NavigateToKycPending
                                )

                                null -> {

                                    sendSideEffect(
                                        KycVerificationSideEffect.NavigateToKycFailed
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // A thrown error sends two side effects in order: first navigation to
                            // the failed screen, then the network toast.
                            sendSideEffect(
                                KycVerificationSideEffect.NavigateToKycFailed
                            )

                            sendSideEffect(
                                KycVerificationSideEffect.ShowToastSideEffect(
                                    "Network error. Please try again."
                                )
                            )
                        } finally {
                            updateState { copy(isLoading = false) }
                        }
                    }
                } else {
                    sendSideEffect(
                        KycVerificationSideEffect.ShowToastSideEffect(
                            "Please enter a valid PAN number"
                        )
                    )
                }
            }

            KycVerificationAction.OnBackPressed -> {
                sendSideEffect(KycVerificationSideEffect.NavigateBack)
                trackAction("back")
            }


        }
    }

    /**
     * Sends the same event name and properties as the page-seen event in InitializeScreen, with
     * kyc_status fixed at start_kyc, plus an action key such as verify_and_submit or back.
     */
    fun trackAction(action: String) {
        analyticManager.trackEvent(
            eventName = "kyc_page_seen",
            properties =
                hashMapOf(
                    "page_source" to state.value.source,
                    "kyc_status" to "start_kyc",
                    "total_talktime" to state.value.totalTalktime,
                    "redeemable_balance" to state.value.redeemableBalance,
                    "action" to action,
                ),
        )
    }
}
