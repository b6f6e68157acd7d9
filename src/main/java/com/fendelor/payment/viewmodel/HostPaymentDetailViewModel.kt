/*
 * Loads the host's saved payout name, UPI ID and PAN into screen state, lets the host edit and
 * check them, and sends them to the payment repository after a confirmation dialog. The init block
 * fetches the details once. A successful result fills the fields and locks them read-only, while a
 * NoPaymentDetailsFoundException makes the form editable. onAction routes UI events: setters write
 * fields into state, Submit validates locally and opens a confirmation, and ConfirmSubmit calls
 * postHostDataToServer. postHostDataToServer maps the server's per-field exceptions back onto the
 * matching error fields.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.data.data.payment.HostPaymentData
import com.fendelor.data.sideEffect.profile.HostPaymentDetailSideEffect
import com.fendelor.data.state.profile.HostPaymentDetailState
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.InvalidNameException
import com.fendelor.utilities.exceptions.InvalidPanNumberException
import com.fendelor.utilities.exceptions.InvalidUpiIdException
import com.fendelor.utilities.exceptions.NoPaymentDetailsFoundException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay

@HiltViewModel
class HostPaymentDetailViewModel @Inject constructor(
private val analyticManager: AnalyticManager,
private val paymentRepository: PaymentRepository,
private val freshDeskManager: FreshDeskManager
): BaseViewModel<HostPaymentDetailState, HostPaymentDetailSideEffect>() {

    init {
        analyticManager.trackEvent(eventName = "add_upi_screen_seen", properties = mapOf("page_source" to "profile_payout_details"))

        launchCall {
            val startTime = System.currentTimeMillis()
            val hostDataResult = paymentRepository.getHostPaymentDetails()
            // Elapsed time covers only the repository call, so the padding below adds just what is
            // left of the one-second minimum.
            val elapsed = System.currentTimeMillis() - startTime
            // keep the loading phase visible for at least one second
            val remaining = 1000 - elapsed
            // Example: a 300 ms fetch gives remaining 700, so the code waits 700 ms more. A 1500
            // ms fetch gives -500, which is clamped to 0, so there is no extra wait.
            delay(remaining.coerceAtLeast(0))
            // The loader is hidden before the result is inspected, so it turns off on success,
            // null data and failure alike.
            updateState { copy(showLoader = false) }
            val hostData = hostDataResult.getOrNull()
            if (hostDataResult.isSuccess) {
                // A success that carries null data changes nothing but the loader and is only
                // logged.
                if (hostData == null) {
                    Log.d("HostPaymentDetailVM", "getHostPaymentDetails: host data null")
                } else {
                    updateState {
                        copy(
                            name = hostData.name ?: "",
                            upiId = hostData.upiId ?: "",
                            pan = hostData.panNumber ?: "",
                            isReadOnly = true
                        )
                    }
                }
            }
            // A missing-details failure means nothing is saved yet, so the form is made editable.
            // Any other failure shows a toast and leaves isReadOnly as it was.
            hostDataResult.onFailure {
                Log.d("HostPaymentDetailVM", "getHostPaymentDetails: onFailure $it")
                if (it is NoPaymentDetailsFoundException) {
                    Log.d("HostPaymentDetailVM", "getHostPaymentDetails: NoPaymentDetailsFoundException")
                    updateState { copy(isReadOnly = false) }
                } else {
                    postSideEffect(HostPaymentDetailSideEffect.ShowToast(it.message?: "Something went wrong"))
                }
            }
        }

    }

    override fun createInitialState(): HostPaymentDetailState {
        return HostPaymentDetailState()
    }

    /**
     * Every branch reads and writes the shared state, so the order of actions matters. For
     * example, ConfirmSubmit sends whatever the fields hold at that moment.
     */
    fun onAction(action: HostPaymentDetailAction) {
        when (action) {
            is HostPaymentDetailAction.SetName -> updateState { copy(name = action.name) }
            is HostPaymentDetailAction.SetPan -> updateState { copy(pan = action.pan) }
            is HostPaymentDetailAction.SetUpiId -> updateState { copy(upiId = action.upiId) }
            is HostPaymentDetailAction.Submit -> {
                // Validation edits one local copy of the state and writes it once at the end, so
                // all three error fields change together. Every field is checked even after an
                // earlier one fails.
                var isValid = true
                var currentState = state.value
                if (currentState.name.isEmpty()) {
                    currentState = currentState.copy(nameError = "This field cannot be empty.")
                    isValid = false
                } else {
                    currentState = currentState.copy(nameError = "")
                }
                // The lambda captures and changes both isValid and currentState, so each call
                // marks the form invalid and alters the copy that is written later.
                val setPanError : ((String) -> Unit) = {
                    isValid = false
                    currentState = currentState.copy(panError = it)
                }

                val pan = currentState.pan
                if (pan.isEmpty()) {
                    setPanError("PAN cannot be empty.")
                } else if (pan.isBlank() || pan.length != 10 || !Regex("^[A-Z]{5}[A-Z0-9]{1}[0-9]{3}[A-Z]{1}$").matches(pan)) {
                    setPanError("Please enter a valid PAN")
                } else {
                    currentState = currentState.copy(panError = "")
                }
                val setUpiIdError : ((String) -> Unit) = {
                    isValid = false
                    currentState = currentState.copy(upiIdError = it)
                }
                val upiId = currentState.upiId
                if (upiId.isEmpty()) {
                    setUpiIdError("UPI ID cannot be empty.")
                } else {
                    // exactly one '@' separating a non-empty username and handle
                    val isUpiIdValid = try {
                        // These quick checks reject a blank value, a value with no '@' and a value
                        // with two or more before parseUpiId is called.
                        if (upiId.isBlank() || !upiId.contains('@') || upiId.count { it == '@' } > 1) {
                            false
                        } else {
                            val (isParsed, username, handle) = parseUpiId(upiId)
                            // Example: name.x-1@bank passes. name@my-bank fails because the handle
                            // allows only letters and digits, and @bank fails on the empty
                            // username.
                            isParsed
                                    && username.isNotEmpty()
                                    && handle.isNotEmpty()
                                    && username.matches(Regex("^[a-zA-Z0-9._-]+$"))
                                    && handle.matches(Regex("^[a-zA-Z0-9]+$"))
                        }
                    } catch (e: Exception) {
                        // Any exception thrown while checking is treated as an invalid ID rather
                        // than passed on.
                        e.printStackTrace()
                        false
                    }
                    if (!isUpiIdValid) {
                        setUpiIdError("Please enter a valid UPI ID")
                    } else {
                        currentState = currentState.copy(upiIdError = "")
                    }
                }

                // Fields that now pass carry an empty error string, so messages from an earlier
                // submit disappear in the same write.
                updateState { currentState }

                if (!isValid) {
                    Log.d("HostPaymentDetailVM", "submit: inputs are not valid")
                } else {
                    // The ID is parsed again from the state just written. The third part is the
                    // handle after '@', which is stored as upiIdExtension for the analytics events
                    // below.
                    val (_, _, extension) = parseUpiId(state.value.upiId)
                    updateState { copy(upiIdExtension = extension) }
                    analyticManager.trackEvent(eventName = "add_upi_screen_action",
                        properties = mapOf("page_source" to "profile_payout_details",
                            "action" to "submit",
                            "upi_id" to state.value.upiId,
                            "upi_id_extension" to extension,
                            "name" to state.value.name
                        )
                    )
                    // This event reads the upiIdExtension that was just stored, unlike the
                    // BackPress event, which may still see an older value.
                    analyticManager.trackEvent(eventName = "confirm_upi_details_popup_seen",
                        properties = mapOf("page_source" to "profile_payout_details",
                            "upi_id" to state.value.upiId,
                            "upi_id_extension" to state.value.upiIdExtension,
                            "name" to state.value.name
                        )
                    )
                    // Nothing is sent yet: saving waits for ConfirmSubmit from the dialog, and
                    // CancelSubmit closes it instead.
                    updateState { copy(showSubmitConfirmation = true) }
                }
            }

           is HostPaymentDetailAction.BackPress -> {
               // While the loader shows, during the first fetch or a save in progress, back leaves
               // at once without tracking or asking.
               if (state.value.showLoader) {
                   postSideEffect(HostPaymentDetailSideEffect.BackPress)
                   return
               }
               // readonly state
               if (state.value.isReadOnly) {
                   postSideEffect(HostPaymentDetailSideEffect.BackPress)
                   return
               }
               analyticManager.trackEvent(eventName = "add_upi_screen_action",
                   properties = mapOf("page_source" to "profile_payout_details",
                       "action" to "back",
                       "upi_id" to state.value.upiId,
                       "upi_id_extension" to state.value.upiIdExtension,
                       "name" to state.value.name
                   )
               )

               // Confirmation is asked for only when any field holds text. An untouched editable
               // form exits directly.
               if (state.value.let {
                       it.name.isNotEmpty() ||
                               it.pan.isNotEmpty() ||
                               it.upiId.isNotEmpty()
                   }) {
                   updateState { copy(showBackConfirmation = true) }
               } else {
                   postSideEffect(HostPaymentDetailSideEffect.BackPress)
               }
           }
            is HostPaymentDetailAction.ConfirmSubmit -> {
                launchCall {
                    // The loader is shown before the network call. Only the failure path in
                    // postHostDataToServer hides it again, because on success the screen is
                    // closed.
                    updateState { copy(showLoader = true) }
                    analyticManager.trackEvent(eventName = "confirm_upi_details_popup_action",
                        properties = mapOf("action" to "confirm",
                            "page_source" to "profile_payout_details",
                            "upi_id" to state.value.upiId,
                            "upi_id_extension" to state.value.upiIdExtension,
                            "name" to state.value.name
                        )
                    )
                    postHostDataToServer()
                }
            }

            is HostPaymentDetailAction.CancelSubmit -> {
                analyticManager.trackEvent(eventName = "confirm_upi_details_popup_action",
                    properties = mapOf("action" to "keep_editing",
                        "page_source" to "profile_payout_details",
                        "upi_id" to state.value.upiId,
                        "upi_id_extension" to state.value.upiIdExtension,
                        "name" to state.value.name
                    )
                )
                updateState { copy(showSubmitConfirmation = false) }
            }
            is HostPaymentDetailAction.CancelBack -> {
                updateState { copy(showBackConfirmation = false) }

            }
            is HostPaymentDetailAction.ConfirmBack -> {
                updateState { copy(showBackConfirmation = false) }
                postSideEffect(HostPaymentDetailSideEffect.BackPress)
            }
            is HostPaymentDetailAction.ContactSupport -> {
                // Opens the support conversations. No state changes.
                freshDeskManager.showConversations("host payment")
            }
            // Saved details are shown read-only until the host asks to edit them.
            is HostPaymentDetailAction.Edit -> updateState { copy(isReadOnly = false) }
        }
    }

    /**
     * Builds the request from the current state fields, which Submit already validated. On success
     * it posts a toast and then BackPress, in that order. On failure it hides the loader and
     * routes known field errors to their inline messages.
     */
    private suspend fun postHostDataToServer() {
        val hostPaymentData = HostPaymentData(
            upiId = state.value.upiId,
            name = state.value.name,
            panNumber = state.value.pan,
        )
        val response = paymentRepository.saveHostPaymentDetails(hostPaymentData)
        if (response.isSuccess) {
            analyticManager.trackEvent(eventName = "payout_details_saved", properties = mapOf(
                "page_source" to "profile_payout_details",
                "upi_id" to state.value.upiId,
                "upi_id_extension" to state.value.upiIdExtension,
                "name" to state.value.name
            ))
            postSideEffect(HostPaymentDetailSideEffect.ShowToast("Payment details saved"))
            postSideEffect(HostPaymentDetailSideEffect.BackPress)
        }
        response.onFailure {
            val error = it
            Log.d("HostPaymentDetailVM", "onConfirmSubmit: failed")
            updateState { copy(showLoader = false) }
            // Each known validation exception sets only its own field's error. Errors on other
            // fields and the confirmation flag are left untouched.
            when(it) {
                is InvalidNameException -> {
                    Log.d("HostPaymentDetailVM", "postHostDataToServer: InvalidNameException")
                    // A message-less exception sets an empty string, the same value the local
                    // validation uses for no error, so no message shows.
                    updateState { copy(nameError = error.message?: "") }
                }
                is InvalidPanNumberException -> {
                    Log.d("HostPaymentDetailVM", "postHostDataToServer: InvalidPanNumberException")
                    updateState { copy(panError = error.message?: "") }
                }
                is InvalidUpiIdException -> {
                    Log.d("HostPaymentDetailVM", "postHostDataToServer: InvalidUpiIdException")
                    updateState { copy(upiIdError = error.message?: "") }
                }
                else -> {
                    Log.d("HostPaymentDetailVM", "postHostDataToServer: something went wrong")
                    // Unrecognised failures fall back to a toast, using the exception's message
                    // when it has one.
                    postSideEffect(HostPaymentDetailSideEffect.ShowToast(it.message?: "Something Went wrong, please try again"))
                }
            }
        }
    }

}
