/*
 * Drives a withdrawal screen: it holds one WithdrawMoneyState, changes it in response to
 * WithdrawMoneyAction events passed to handleAction, and posts one-off WithdrawMoneySideEffect
 * events for navigation, toasts and hiding the keyboard. On creation it loads the user's saved
 * payout data from PayoutRepository and starts watching the state for the UPI/PAN dialog. A UPI ID
 * must pass a local format check and then server verification before an entered amount is checked,
 * first locally and then by the server, whose breakdown replaces creditBreakdownEntries.
 * Submission passes through an optional TDS dialog and a confirm dialog before the request is
 * sent, and most steps also report an analytics event.
 */
package com.fendelor.payout.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.utility.extensions.openUrl
import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.data.data.payout.WithdrawAmountRequest
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.local.payout.UpiVerificationLocal
import com.fendelor.data.local.payout.WithdrawalRequiredDataLocal
import com.fendelor.data.sideEffect.WithdrawMoneySideEffect
import com.fendelor.domain.repository.repo.PayoutRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.formatRupees
import com.fendelor.utilities.extension.parseAmountToPaise
import com.fendelor.utilities.helper.ValidationUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.roundToLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Hilt builds this view model with the application context, which is used only to open the terms
 * and TDS pages. All screen data lives in the state owned by BaseViewModel and is changed only
 * through updateState copies.
 */
@HiltViewModel
class WithdrawMoneyViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val payoutRepository: PayoutRepository,
    private val validationUtils: ValidationUtils,
    private val analyticManager: AnalyticManager,
    private val currencyFormatter: CurrencyFormatter
) : BaseViewModel<WithdrawMoneyViewModel.WithdrawMoneyState, WithdrawMoneySideEffect>() {

    /**
     * Put directly in front of the minimum and maximum figures in the amount error messages built
     * by validateAmountValue.
     */
    private var currencySymbol: String = "\u20B9"

    /**
     * The coroutine currently asking the server about an amount; it is cancelled whenever a newer
     * amount arrives or the field is cleared.
     */
    private var amountValidationJob: Job? = null
    /**
     * Bumped on every amount change, including empty input and input typed before verification.
     * Each server check carries the value it started with and drops its result if this has moved
     * on. For example, typing "5" then "50" starts checks tagged 1 and 2, and only check 2 may
     * write to the state.
     */
    private var amountValidationVersion: Long = 0L

    /**
     * Loading starts before the dialog observer is launched, but both run as coroutines, so
     * neither waits for the other.
     */
    init {
        loadUserRelatedData()
        // observeSetup never returns, so this coroutine lasts as long as viewModelScope.
        viewModelScope.launch { observeSetup() }
    }

    /**
     * Every field starts at its declared default until loadUserRelatedData and ReadArguments fill
     * them in.
     */
    override fun createInitialState() = WithdrawMoneyState()

    /**
     * The single entry point for UI events. Each branch changes the state and may post side
     * effects or analytics; branches that depend on field validity finish by recomputing
     * submitButtonState.
     */
    @Suppress("CyclomaticComplexMethod")
    fun handleAction(action: WithdrawMoneyAction) {
        when (action) {
            is WithdrawMoneyAction.OnUpiIdChanged -> {
                // The part before "@" must be 2 to 256 letters, digits, dots, hyphens or
                // underscores, and the part after must be 2 to 64 letters only. "name.1@bank"
                // passes; "a@bank" fails because its first part has one character.
                val isValid = action.upiId.matches(Regex("^[a-zA-Z0-9.\\-_]{2,256}@[a-zA-Z]{2,64}$"))
                if (isValid) {
                    // Any edit, even to a valid ID, clears isVerified, so the amount flow and the
                    // submit button wait for a new verification.
                    updateState {
                        copy(
                            upiId = action.upiId,
                            upiIdError = "",
                            isUpiIdValidatedLocally = true,
                            // A new ID is unverified until VERIFY is tapped.
                            isVerified = false,
                            showVerifyText = true
                        )
                    }
                } else {
                    // An invalid ID hides the VERIFY text, so verification cannot be started until
                    // the format is fixed.
                    updateState {
                        copy(
                            upiId = action.upiId,
                            upiIdError = "Enter a valid UPI ID (example@bank)",
                            isUpiIdValidatedLocally = false,
                            isVerified = false,
                            showVerifyText = false
                        )
                    }
                }
                // Recomputed after every edit because the button depends on both
                // isUpiIdValidatedLocally and isVerified.
                updateSubmitButtonState()
            }

            is WithdrawMoneyAction.OnWithdrawalAmountChanged -> {
                Log.d("WithdrawMoneyVM", "onWithdrawalAmountChanged: ${action.amount}")
                // The counter is bumped before any early return, so a server check already in
                // flight becomes stale even when the new input is empty or unverified.
                amountValidationVersion++
                val version = amountValidationVersion
                // Clearing the field removes all amount and verification errors and stops any
                // pending server check.
                if (action.amount.isEmpty()) {
                    amountValidationJob?.cancel()
                    updateState {
                        copy(
                            withdrawalAmount = action.amount,
                            amountError = "",
                            verificationError = "",
                            isAmountValidating = false
                        )
                    }
                    updateSubmitButtonState()
                    return
                }

                // The state is read before this branch writes to it, so the amount is judged
                // against the verification status in force when it was typed.
                val isVerified = state.value.isVerified
                // Before the UPI ID is verified the amount is only stored, with no checks. A
                // successful verification replays this action with the stored amount, so it is
                // checked then.
                if (!isVerified) {
                    amountValidationJob?.cancel()
                    updateState {
                        copy(
                            withdrawalAmount = action.amount,
                            amountError = "",
                            verificationError = "",
                            isAmountValidating = false
                        )
                    }
                    updateSubmitButtonState()
                    return
                }

                // Accepts digits with an optional dot and at most two decimals: "12.5" and "12."
                // pass, "12.345" fails. A lone "." also passes and is read as 0.0 on the next
                // line.
                val isValidFormat = action.amount.matches(Regex("^\\d*\\.?\\d{0,2}$"))
                Log.d("WithdrawMoneyVM", "onWithdrawalAmountChanged: isvalid $isValidFormat")
                if (isValidFormat) {
                    val double = action.amount.toDoubleOrNull() ?: 0.0
                    // Local limits are checked first; the server is asked only when this returns
                    // an empty string.
                    val error = validateAmountValue(double)
                    Log.d("WithdrawMoneyVM", "onWithdrawalAmountChanged: error is : $error")
                    updateState {
                        copy(
                            withdrawalAmount = action.amount,
                            amountError = error,
                            verificationError = if (error.isNotEmpty()) "" else verificationError,
                            isAmountValidating = error.isEmpty()
                        )
                    }

                    if (error.isEmpty()) {
                        // The rupee amount becomes whole paise, rounded rather than cut off, since
                        // the product of a double can fall just short. For example, "12.34" gives
                        // 1233.9999… before rounding and "1234" after.
                        val amountPaise = ((action.amount.toDoubleOrNull() ?: 0.0) * 100).roundToLong().toString()
                        amountValidationJob?.cancel()
                        // Only one check runs at a time: the previous job is cancelled, and the
                        // version check inside the new job discards any result that arrives late.
                        amountValidationJob = viewModelScope.launch {
                            triggerDebouncedAmountValidation(version, amountPaise)
                        }
                    } else {
                        updateState { copy(isAmountValidating = false) }
                    }
                } else {
                    // A badly formatted amount is kept in the field so the user sees what was
                    // typed, but no amount error is set and no server check starts.
                    Log.d("WithdrawMoneyVM", "onWithdrawalAmountChanged: invalid withdrawal amount format")
                    updateState { copy(withdrawalAmount = action.amount, verificationError = "", isAmountValidating = false) }
                    updateState { copy(isAmountValidating = false) }
                }
                updateSubmitButtonState()
            }

            is WithdrawMoneyAction.OnSubmitRequest -> {
                // The withdrawal-enabled flag comes from the loaded payout data. While it is off,
                // submitting only shows a toast and logs nothing.
                if (!state.value.isWithdrawEnabled) {
                    postSideEffect(WithdrawMoneySideEffect.ShowToastSideEffect("Withdrawal is currently disabled"))
                    return
                }
                logWithdrawPageAction("submit")
                val currentState = state.value
                // The keyboard is hidden before validation so that any error message or dialog is
                // not covered.
                postSideEffect(WithdrawMoneySideEffect.HideKeyboard)

                // Validate UPI ID
                val upiId = currentState.upiId
                val creditBreakdown = currentState.creditBreakdownEntries
                val amount = currentState.withdrawalAmount

                // The checks run in order and the first one that matches decides the outcome:
                // missing ID, bad format, unverified ID, any error already on screen, empty
                // amount, then the amount and fee checks below.
                if (upiId.isEmpty()) {
                    updateState { copy(upiIdError = "UPI ID is required") }
                } else if (upiId.isNotEmpty() && !currentState.isUpiIdValidatedLocally) {
                    updateState { copy(upiIdError = "Invalid UPI ID format") }
                    return
                } else if (upiId.isNotEmpty() && !currentState.isVerified) {
                    updateState { copy(upiIdError = "Please verify UPI ID") }
                } else if ((currentState.upiIdError.isNotEmpty()) ||
                    (currentState.verificationError.isNotEmpty()) ||
                    (currentState.amountError.isNotEmpty())
                ) {
                    // Don't submit if there are errors
                } else if (amount.isEmpty()) {
                    updateState { copy(amountError = "Please enter withdrawal amount") }
                } else {
                    // parseAmountToPaise turns the typed rupee string into paise; a result of zero
                    // is reported as an invalid amount.
                    val amountValue = parseAmountToPaise(amount)
                    if (amountValue == 0L) {
                        updateState { copy(amountError = "Invalid amount") }
                    } else if (creditBreakdown.tdsPercentage.isEmpty()) {
                        updateState { copy(amountError = "Error loading fees") }
                    } else if (
                        creditBreakdown.tdsPercentageDouble > 1 &&
                        state.value.showTdsWarning
                    ) {
                        updateState { copy(showTdsApplicableDialog = true) }
                        try {
                            // Each analytics call is wrapped so that a tracking failure cannot
                            // stop the dialog that has already been shown.
                            analyticManager.trackEvent(
                                eventName = "tds_20_pp_popup_seen", properties = mapOf(
                                    "page_source" to state.value.analyticsSource,
                                    "upi_id" to state.value.upiId,
                                    "kyc_status" to state.value.kycStatus,
                                    "retry_counter" to "0",
                                    "tds_percent" to state.value.creditBreakdownEntries.tdsPercentage,
                                    "withdrawal_amount" to state.value.withdrawalAmount,
                                    "credit_amount" to state.value.creditBreakdownEntries.creditAmount,
                                    "available_balance" to state.value.availableBalance.formatRupees(),
                                    "agent_commission" to state.value.creditBreakdownEntries.commissionPercentage
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Show confirm dialog
                        updateState { copy(showWithdrawConfirmDialog = true) }
                        try {
                            analyticManager.trackEvent(
                                eventName = "confirm_request_popup_seen", properties = mapOf(
                                    "page_source" to state.value.analyticsSource,
                                    "upi_id" to state.value.upiId,
                                    "kyc_status" to state.value.kycStatus,
                                    "retry_counter" to "0",
                                    "tds_percent" to state.value.creditBreakdownEntries.tdsPercentage,
                                    "withdrawal_amount" to state.value.withdrawalAmount,
                                    "credit_amount" to state.value.creditBreakdownEntries.creditAmount,
                                    "available_balance" to state.value.availableBalance.formatRupees(),
                                    "agent_commission" to state.value.creditBreakdownEntries.commissionPercentage,
                                    "link_status" to if (state.value.doesKycMatch) "linked_with_pan" else "not_linked_with_pan",
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            is WithdrawMoneyAction.OnTncClicked -> {
                // The link given in the loaded payout data is preferred; a fixed fallback address
                // is opened when that data is missing or its link is empty.
                val tncUrl = state.value.withdrawalRequiredDataLocal?.tncUrl
                if (!tncUrl.isNullOrEmpty()) {
                    context.openUrl(tncUrl)
                } else {
                    context.openUrl("https://app.example/tnc")
                }
                logWithdrawPageAction("tnc")
            }

            is WithdrawMoneyAction.OnKnowMoreClicked -> {
                // Uses the same fallback pattern as the terms link, here for the TDS information
                // page.
                val tdsKnowMoreUrl = state.value.withdrawalRequiredDataLocal?.tdsKnowMoreUrl
                if (!tdsKnowMoreUrl.isNullOrEmpty()) {
                    context.openUrl(tdsKnowMoreUrl)
                } else {
                    context.openUrl("https://app.example/tds-payouts")
                }
                logWithdrawPageAction("know_more")
            }

            is WithdrawMoneyAction.OnBackPressed -> {
                postSideEffect(WithdrawMoneySideEffect.NavigateBack)
            }

            is WithdrawMoneyAction.ShowUpiNotLinkedDialog -> {
                updateState { copy(showUpiNotLinkedDialog = true) }
            }

            is WithdrawMoneyAction.ReadArguments -> {
                // The KYC status arrives as a string, and only the exact value "true" sets
                // doesKycMatch; any other value, including a different case, counts as not
                // matching.
                Log.d("WithdrawMoneyVM", "handleAction: ReadArguments kyc status ${action.kycStatus}")
                updateState {
                    copy(
                        doesKycMatch = action.kycStatus == "true",
                        totalTalktime = action.totalTalktime.formatRupees(),
                        availableBalance = action.availableBalance,
                        availableBalanceString = action.availableBalance.formatRupees()
                    )
                }
            }

            is WithdrawMoneyAction.HideUpiNotLinkedDialog -> {
                // The dismiss, change-UPI and continue actions all just close the UPI/PAN dialog;
                // they differ only in the action name sent to analytics.
                updateState { copy(showUpiNotLinkedDialog = false) }
                logUpiPanErrorPopupAction("dismiss")
            }

            is WithdrawMoneyAction.OnChangeUpi -> {
                updateState { copy(showUpiNotLinkedDialog = false) }
                logUpiPanErrorPopupAction("change_upi")
            }

            is WithdrawMoneyAction.OnContinueWithUnlinkedUpi -> {
                updateState { copy(showUpiNotLinkedDialog = false) }
                logUpiPanErrorPopupAction("continue")
            }

            is WithdrawMoneyAction.HideTdsApplicableDialog -> {
                updateState { copy(showTdsApplicableDialog = false) }
            }

            is WithdrawMoneyAction.OnSkipTds -> {
                try {
                    // Skipping swaps the TDS dialog for the confirm dialog in a single state
                    // update, so both are never shown at once.
                    updateState { copy(showTdsApplicableDialog = false, showWithdrawConfirmDialog = true) }
                    analyticManager.trackEvent(
                        eventName = "tds_20_pp_popup_action", properties = mapOf(
                            "page_source" to state.value.analyticsSource,
                            "upi_id" to state.value.upiId,
                            "kyc_status" to state.value.kycStatus,
                            "retry_counter" to "0",
                            "tds_percent" to state.value.creditBreakdownEntries.tdsPercentage,
                            "withdrawal_amount" to state.value.withdrawalAmount,
                            "credit_amount" to state.value.creditBreakdownEntries.creditAmount,
                            "available_balance" to state.value.availableBalance.formatRupees(),
                            "agent_commission" to state.value.creditBreakdownEntries.commissionPercentage,
                            "action" to "skip_and_proceed"

                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is WithdrawMoneyAction.OnCompleteKyc -> {
                // The confirm dialog is set open before the KYC screen is requested, so it is
                // already showing if the user comes back here.
                updateState {
                    copy(
                        showTdsApplicableDialog = false,
                        showWithdrawConfirmDialog = true
                    )
                }

                // The KYC screen receives the total talk time and the balance as formatted
                // strings, together with a fixed source tag.
                postSideEffect(
                    WithdrawMoneySideEffect.NavigateToKycScreen(
                        "source_host_withdrawal",
                        totalTalktime = state.value.totalTalktime,
                        redeemableBalance = state.value.availableBalance.formatRupees()
                    )
                )
                try {
                    analyticManager.trackEvent(
                        eventName = "tds_20_pp_popup_action", properties = mapOf(
                            "page_source" to state.value.analyticsSource,
                            "upi_id" to state.value.upiId,
                            "kyc_status" to state.value.kycStatus,
                            "retry_counter" to "0",
                            "tds_percent" to state.value.creditBreakdownEntries.tdsPercentage,
                            "withdrawal_amount" to state.value.withdrawalAmount,
                            "credit_amount" to state.value.creditBreakdownEntries.creditAmount,
                            "available_balance" to state.value.availableBalance.formatRupees(),
                            "agent_commission" to state.value.creditBreakdownEntries.commissionPercentage,
                            "action" to "complete_kyc"

                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is WithdrawMoneyAction.ShowWithdrawConfirmDialog -> {
                // Opens and closes the confirm dialog directly, with no validation or analytics,
                // unlike the go-back and confirm actions below.
                updateState { copy(showWithdrawConfirmDialog = true) }
            }

            is WithdrawMoneyAction.HideWithdrawConfirmDialog -> {
                updateState { copy(showWithdrawConfirmDialog = false) }
            }

            is WithdrawMoneyAction.OnGoBackWithdrawDialog -> {
                updateState { copy(showWithdrawConfirmDialog = false) }
                // Logged as the "back" action on the confirm popup.
                logConfirmRequestPopupAction(false)
            }

            is WithdrawMoneyAction.OnConfirmWithdrawRequest -> {

                Log.d("WithdrawMoneyVM", "confirmWithdrawRequest: ")
                // The submitting screen is shown and the confirm dialog closed before the request
                // starts; confirmWithdrawRequest hides the submitting screen again whether the
                // request succeeds or fails.
                updateState { copy(showSubmittingScreen = true, showWithdrawConfirmDialog = false) }
                confirmWithdrawRequest()
                // Runs right after the request is launched, so the "confirm" event is sent before
                // the server answers.
                logConfirmRequestPopupAction(true)
            }

            is WithdrawMoneyAction.HideRequestSubmittedScreen -> {
                updateState { copy(showRequestSubmittedScreen = false) }
            }

            is WithdrawMoneyAction.ShowCreditBreakdownDialog -> {
                // The keyboard is hidden so it does not cover the breakdown dialog.
                postSideEffect(WithdrawMoneySideEffect.HideKeyboard)
                updateState { copy(showCreditBreakdownDialog = true) }
                logWithdrawPageAction("credit_amount")
            }

            is WithdrawMoneyAction.HideCreditBreakdownDialog -> {
                updateState { copy(showCreditBreakdownDialog = false) }
            }

            is WithdrawMoneyAction.OnVerifyUpiClick -> {
                val upiId = state.value.upiId
                if (upiId.isNotEmpty()) {
                    // The VERIFY text is hidden and a spinner shown at once; onVerifyUpiClick
                    // clears isVerifying when the call returns or fails.
                    updateState { copy(isVerifying = true, showVerifyText = false) }
                    logWithdrawPageAction("verify")
                    // A second "change_upi" event is sent only when the ID differs from the one
                    // loaded from the server.
                    if (state.value.initialUpiId != state.value.upiId) {
                        logWithdrawPageAction("change_upi")
                    }

                    // The ID is passed as it stands now, so the response can later be compared
                    // with the current ID to spot edits made while the call was running.
                    onVerifyUpiClick(upiId)
                    // Runs before the verification result arrives; onVerifyUpiClick recomputes the
                    // button again once it does.
                    updateSubmitButtonState()
                }
            }

            is WithdrawMoneyAction.OnDisabledWithdrawFieldClick -> {
                // Tapping the locked amount field explains why it is locked: the ID needs
                // verifying, or is missing.
                if (state.value.upiId.isNotEmpty()) {
                    updateState { copy(upiIdError = "Please verify UPI ID") }
                } else {
                    updateState { copy(upiIdError = "UPI ID is required") }
                }
            }

            is WithdrawMoneyAction.OnDisabledUpiFieldClick -> {
                postSideEffect(WithdrawMoneySideEffect.ShowToastSideEffect("UPI Id cannot be changed"))
            }
        }
    }

    /**
     * Returns an empty string when the amount is allowed, otherwise the message to show. Balance
     * is checked first, then the minimum, then the maximum; a zero balance always fails. With
     * balance 500 and minimum 100: 600 is over the balance, 50 is under the minimum, and 250
     * passes. Without loaded data the limits are 0 and 100000.
     */
    private fun validateAmountValue(amount: Double): String {
        val availableBalance = state.value.availableBalance
        val minAmount = state.value.withdrawalRequiredDataLocal?.minAmount ?: 0
        val maxAmount = state.value.withdrawalRequiredDataLocal?.maxAmount ?: 100000
        Log.d(
            "WithdrawMoneyVM",
            "validateAmountValue: \navailable balance $availableBalance\nminAmount $minAmount \nmaxAmount $maxAmount"
        )
        return if (availableBalance == 0.0 || amount > availableBalance) {
            "Insufficient balance"
        } else if (amount < minAmount) {
            "Minimum withdrawal amount is $currencySymbol$minAmount"
        } else if (amount > maxAmount) {
            "Maximum withdrawal amount is $currencySymbol$maxAmount"
        } else {
            ""
        }
    }

    /**
     * Sends "confirm" or "back" for the confirm popup; the tracking call is wrapped so a failure
     * cannot break the screen flow.
     */
    private fun logConfirmRequestPopupAction(isAgree: Boolean) {
        try {
            analyticManager.trackEvent(
                eventName = "confirm_request_popup_action", properties = mapOf(
                    "page_source" to state.value.analyticsSource,
                    "upi_id" to state.value.upiId,
                    "kyc_status" to state.value.kycStatus,
                    "retry_counter" to "0",
                    "tds_percent" to state.value.creditBreakdownEntries.tdsPercentage,
                    "withdrawal_amount" to state.value.withdrawalAmount,
                    "credit_amount" to state.value.creditBreakdownEntries.creditAmount,
                    "available_balance" to state.value.availableBalance.formatRupees(),
                    "agent_commission" to state.value.creditBreakdownEntries.commissionPercentage,
                    "action" to if (isAgree) "confirm" else "back",
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the other events, available_balance here comes from availableBalanceString, the text
     * set by ReadArguments, rather than being formatted again from the number.
     */
    private fun logWithdrawPageAction(action: String) {
        try {
            analyticManager.trackEvent(
                eventName = "withdraw_page_action",
                properties = mapOf(
                    "page_source" to state.value.analyticsSource,
                    "upi_id" to state.value.upiId,
                    "kyc_status" to state.value.kycStatus,
                    "retry_counter" to "0",
                    "tds_percent" to state.value.creditBreakdownEntries.tdsPercentage,
                    "withdrawal_amount" to state.value.withdrawalAmount,
                    "credit_amount" to state.value.creditBreakdownEntries.creditAmount,
                    "available_balance" to state.value.availableBalanceString,
                    "agent_commission" to state.value.creditBreakdownEntries.commissionPercentage,
                    "action" to action,
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Describes the UPI/PAN dialog action together with whether KYC matched, and sends no
     * withdrawal amount.
     */
    private fun logUpiPanErrorPopupAction(action: String) {
        try {
            analyticManager.trackEvent(
                eventName = "upi_pan_error_popup_action", properties = mapOf(
                    "page_source" to state.value.analyticsSource,
                    "upi_id" to state.value.upiId,
                    "kyc_status" to state.value.kycStatus,
                    "tds_percent" to state.value.creditBreakdownEntries.tdsPercentage,
                    "link_status" to if (state.value.doesKycMatch) "linked_with_pan" else "not_linked_with_pan",
                    "credit_amount" to state.value.creditBreakdownEntries.creditAmount,
                    "available_balance" to state.value.availableBalance.formatRupees(),
                    "action" to action
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The button is enabled only when the ID passed the format check and server verification, an
     * amount is entered, neither error text is set and withdrawals are enabled. The result is
     * stored as 1 for enabled and 0 for disabled.
     */
    private fun updateSubmitButtonState() {

        val currentState = state.value
        val isEnabled = currentState.isUpiIdValidatedLocally &&
                currentState.isVerified &&
                currentState.withdrawalAmount.isNotEmpty() &&
                currentState.amountError.isEmpty() &&
                currentState.verificationError.isEmpty() &&
                currentState.isWithdrawEnabled
        updateState { copy(submitButtonState = if (isEnabled) 1 else 0) }
    }

    /**
     * One immutable snapshot of the screen. Error fields use an empty string for "no error", and
     * each show* flag controls one dialog or overlay. The defaults stand until loadUserRelatedData
     * and ReadArguments fill in the values.
     */
    data class WithdrawMoneyState(
        val upiId: String = "",
        val initialUpiId: String = "",
        val withdrawalAmount: String = "",
        val availableBalance: Double = 0.0,
        val availableBalanceString: String = "Avl. balance: 0",
        val accountHolderName: String = "",
        val upiIdError: String = "",
        val amountError: String = "",
        val submitButtonState: Int = 0,
        val tdsText: String = "1% TDS charges levied on all cashouts. ",
        val creditAmountString: String = "",
        val isUpiIdValidatedLocally: Boolean = false,
        val showUpiNotLinkedDialog: Boolean = false,
        val upiNotLinkedDialogMessage: String = "",
        val showTdsApplicableDialog: Boolean = false,
        val showWithdrawConfirmDialog: Boolean = false,
        val showSubmittingScreen: Boolean = false,
        val showRequestSubmittedScreen: Boolean = false,
        val withdrawalRequiredDataLocal: WithdrawalRequiredDataLocal? = null,
        val showCreditBreakdownDialog: Boolean = false,
        val creditBreakdownEntries: CreditBreakdownEntries = CreditBreakdownEntries("", "", "", "", "", "", 0.0, ""),
        val showVerifyText: Boolean = false,
        val isVerifying: Boolean = false,
        val isVerified: Boolean = false,
        val verificationError: String = "",
        val isAmountValidating: Boolean = false,
        val isWithdrawEnabled: Boolean = false,
        val showTdsWarning: Boolean = false,
        val analyticsSource: String = "",
        val kycStatus: String = "",
        val totalTalktime: String = "",
        val isUpiEditDisabled: Boolean = false,
        val doesKycMatch: Boolean = true
    )

    /**
     * Loads the saved payout data once at startup. A null result leaves the state untouched, and
     * any exception is printed without any message to the user.
     */
    private fun loadUserRelatedData() {
        launchCall {
            try {
                // getOrThrow turns a failed result into an exception, which is handled by the
                // catch below.
                payoutRepository.getWithdrawalRelatedData().getOrThrow()?.let { data ->
                    Log.d("WithdrawMoneyVM", "loadWithdrawalRequiredData: ${data.upiId}")
                    // A prefilled UPI ID is trusted as already valid and verified, so the amount
                    // field opens unlocked; an empty ID leaves both flags false.
                    updateState {
                        copy(
                            upiId = data.upiId,
                            initialUpiId = data.upiId,
                            accountHolderName = data.userName,
                            tdsText = "${data.tdsPercentage}% TDS charges levied on all cashouts. ",
                            withdrawalRequiredDataLocal = data,
                            showVerifyText = data.upiId.isNotEmpty(),
                            isVerified = if (data.upiId.isEmpty()) false else true,
                            isUpiIdValidatedLocally = if (data.upiId.isEmpty()) false else true,
                            showUpiNotLinkedDialog = false,
                            isWithdrawEnabled = data.isWithdrawalEnabled,
                            showTdsWarning = data.showTdsWarning,
                            doesKycMatch = data.doesKycMatch,
                            creditBreakdownEntries = creditBreakdownEntries.copy(
                                creditAmount = "0",
                                tdsPercentage = "${data.tdsPercentage}",
                                commissionPercentage = "${data.commissionPercentage}",
                            ),
                        )
                    }
                    // Called only after the data has loaded; kyc_status, page_source and balance
                    // are whatever the state holds at that moment.
                    logWithdrawPageSeen(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * upi_prefilled is "true" exactly when the loaded data carries a non-empty UPI ID.
     */
    private fun logWithdrawPageSeen(data: WithdrawalRequiredDataLocal) {
        analyticManager.trackEvent(
            eventName = "withdraw_page_seen", properties = mapOf(
                "kyc_status" to state.value.kycStatus,
                "page_source" to state.value.analyticsSource,
                "available_balance" to state.value.availableBalance.formatRupees(),
                "upi_id" to data.upiId,
                "upi_prefilled" to if (data.upiId.isEmpty()) "false" else "true",
                "link_status" to if (state.value.doesKycMatch) "linked_with_pan" else "not_linked_with_pan",
            )
        )
    }

    /**
     * Asks the server to check an amount for the current UPI ID. The version is checked before the
     * call and again after it, so a result for input that has since changed never reaches the
     * state.
     */
    private suspend fun triggerDebouncedAmountValidation(version: Long, amountPaise: String) {
        // A newer amount was entered meanwhile
        if (version != amountValidationVersion) return
        Log.d("WithdrawMoneyVM", "triggerDebouncedAmountValidation: $amountPaise")
        // The server's breakdown of this amount (TDS, fee, credit) is what the confirm dialog shows; the
        // repository hands the UPI ID and the amount on in this order.
        val result = payoutRepository.validateWithdrawalAmount(state.value.upiId, amountPaise)
        // The breakdown is null on failure; the previous entries are then kept, so the dialog
        // shows the last good breakdown.
        val breakdown = result.getOrNull()
        if (version != amountValidationVersion) return
        val failure = result.exceptionOrNull()
        updateState {
            copy(
                isAmountValidating = false,
                creditBreakdownEntries = breakdown ?: creditBreakdownEntries,
                amountError = if (failure != null) failure.message?.takeIf { it.isNotEmpty() } ?: "Invalid amount" else amountError
            )
        }
        // The amount error may have changed, so the button is recomputed.
        updateSubmitButtonState()
    }

    /**
     * Sends the upiId and the amount in paise from the current state. On failure the submitting
     * screen is hidden and the exception message, or an empty string, is shown as a toast.
     */
    private fun confirmWithdrawRequest() {
        launchCall {
            try {
                payoutRepository.submitWithdrawalRequest(
                    WithdrawAmountRequest(
                        upiId = state.value.upiId,
                        amount = parseAmountToPaise(state.value.withdrawalAmount)
                    )
                ).getOrThrow().let {
                    // The submitting screen is hidden before the success screen is shown by
                    // onWithdrawalRequestSuccess.
                    updateState { copy(showSubmittingScreen = false) }
                    onWithdrawalRequestSuccess()
                }
            } catch (e: Exception) {
                updateState { copy(showSubmittingScreen = false) }
                postSideEffect(
                    WithdrawMoneySideEffect.ShowToastSideEffect(
                        e.message.orEmpty()
                    )
                )
            }
        }
    }

    /**
     * Suspends inside the submission coroutine: it shows the success screen, logs the event, waits
     * five seconds, then asks to navigate back.
     */
    private suspend fun onWithdrawalRequestSuccess() {
        updateState { copy(showRequestSubmittedScreen = true) }

        try {
            analyticManager.trackEvent(
                eventName = "request_submitted_screen_seen",
                properties = mapOf("page_source" to state.value.analyticsSource,
                    "upi_id" to state.value.upiId,
                    "kyc_status" to state.value.kycStatus,
                    "retry_counter" to "0",
                    "tds_percent" to state.value.creditBreakdownEntries.tdsPercentage,
                    "withdrawal_amount" to state.value.withdrawalAmount,
                    "credit_amount" to state.value.creditBreakdownEntries.creditAmount,
                    "available_balance" to state.value.availableBalance.formatRupees(),
                    "agent_commission" to state.value.creditBreakdownEntries.commissionPercentage)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        delay(5000) // Show for 5 seconds

        // Posted only after the delay, so the success screen stays up for the full wait unless the
        // scope is cancelled first.
        postSideEffect(WithdrawMoneySideEffect.NavigateBack)
    }

    /**
     * Sends the ID to the server. The spinner is cleared whatever the answer, but the answer is
     * applied only if the ID was not edited while the call was running; in that case the analytics
     * event is skipped too.
     */
    private fun onVerifyUpiClick(upiId: String) {
        launchCall {
            try {
                payoutRepository.verifyUpiId(upiId).getOrThrow().let { verification ->
                    updateState { copy(isVerifying = false) }
                    if (state.value.upiId != upiId) return@let
                    // A null verification counts as a failure, as does one that is not valid.
                    val isSuccess = verification?.isValid == true
                    val nameOnAccount = verification?.accountHolderName.orEmpty()

                    Log.d("WithdrawMoneyVM", "onVerifyUpiClick:$isSuccess  $verification")

                    updateState {
                        copy(
                            isVerified = isSuccess,
                            accountHolderName = nameOnAccount,
                            verificationError = if (isSuccess) "" else verification?.message.orEmpty(),
                            showVerifyText = !isSuccess
                        )
                    }
                    updateSubmitButtonState()
                    // An amount typed before verification was only stored; it is checked now.
                    if (isSuccess) handleAction(WithdrawMoneyAction.OnWithdrawalAmountChanged(state.value.withdrawalAmount))
                    // Logged for both success and failure, but not for an answer to an ID that has
                    // since changed.
                    logVerificationStatus(verification)
                }
            } catch (e: Exception) {
                // A thrown error leaves the ID unverified, shows the exception message and brings
                // back the VERIFY text for a retry.
                updateState {
                    copy(
                        isVerifying = false,
                        isVerified = false,
                        verificationError = e.message.orEmpty(),
                        showVerifyText = true
                    )
                }
                updateSubmitButtonState()
            }
        }
    }

    private fun logVerificationStatus(
        verification: UpiVerificationLocal?
    ) {
        // verification_status is "false" when no verification object was returned.
        analyticManager.trackEvent(
            eventName = "verification_api_status", properties = mapOf(
                "page_source" to state.value.analyticsSource,
                "kyc_status" to state.value.kycStatus,
                "upi_id" to state.value.upiId,
                "verification_status" to (verification?.isValid?.toString() ?: "false"),
                "available_balance" to state.value.availableBalance.formatRupees(),
                "link_status" to if (state.value.doesKycMatch) "linked_with_pan" else "not_linked_with_pan",
            )
        )
    }

    /**
     * Called only from observeSetup, so it fires once each time the dialog changes from hidden to
     * shown.
     */
    private fun logUpiPanErrorPopupSeen() {
        analyticManager.trackEvent(
            eventName = "upi_pan_error_popup_seen", properties = mapOf(
                "kyc_status" to state.value.kycStatus,
                "page_source" to state.value.analyticsSource,
                "available_balance" to state.value.availableBalance.formatRupees(),
                "upi_id" to state.value.upiId,
                "link_status" to "not_linked_with_pan",
            )
        )
    }

    /**
     * Watches the state for the UPI/PAN dialog becoming visible. distinctUntilChanged drops
     * repeated values, so other state updates while the dialog is open do not log again, and the
     * starting false value logs nothing.
     */
    private suspend fun observeSetup() {
        state.map { it.showUpiNotLinkedDialog }
            .distinctUntilChanged()
            .collect { shown ->
                if (shown) {
                    logUpiPanErrorPopupSeen()
                }
            }
    }
}
