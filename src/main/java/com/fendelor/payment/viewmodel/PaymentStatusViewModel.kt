/*
 * Shows the outcome of a payment, logs analytics for it and then sends the user back to a route
 * chosen at that moment. The pending and success paths each build an event property map, track it,
 * wait a fixed time inside launchCall (40 s and 4 s) and then call onBackPress with the matching
 * PaymentStatus constant. The failed path calls onBackPress straight away. onBackPress reads the
 * call and chat managers' current state when it runs, so after a delay the route reflects what is
 * live then, not when the timer started. No method here calls updateState, so the state stays at
 * IDLE.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.data.annotations.PaymentStatus
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.ChatManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay

@HiltViewModel
class PaymentStatusViewModel @Inject constructor(val analyticManager: AnalyticManager, private val callManager: UserCallManager, private val chatManager: ChatManager) : BaseViewModel<PaymentStatusState, PaymentStatusSideEffect>() {
    override fun createInitialState(): PaymentStatusState = PaymentStatusState.IDLE

     /**
      * Only the route can be rewritten; paymentStatus and skuCode reach NavigateBack unchanged.
      * Example: navigateBackTo "UserChatRoute" with an empty chatId gives "HomeScreen", while
      * "UserChatRoute" with a chat still open stays "UserChatRoute".
      */
     fun onBackPress(paymentStatus: Int, navigateBackTo: String, skuCode: String) {
        Log.log("PaymentStatusViewModel", "onBackPress: navigateBackTo $navigateBackTo")
        // A call back target whose screen state is not 3, or a chat one with no chat open (the
        // chat manager forgets its id once the chat ends), is replaced by HomeScreen. This keeps
        // the user from returning to a call or chat screen that is gone.
        val cameFromUserCall = navigateBackTo == "UserCallRoute" && callManager.callState.value.currentScreenState != 3
        val cameFromUserChatCall = navigateBackTo == "UserChatRoute" && chatManager.state.value.currentChatData.chatId.isEmpty()
        val navigationRoute =
            if (cameFromUserCall || cameFromUserChatCall) {
                Log.log("PaymentStatusViewModel", "onBackPress: came from calling screen, but not in call")
                "HomeScreen"
            } else navigateBackTo
        postSideEffect(PaymentStatusSideEffect.NavigateBack(navigationRoute, skuCode, paymentStatus))
    }

    fun timeOutPaymentPending(
        creditedAmount: String,
        amountPaid: String,
        source: String,
        navigateBackTo: String,
        skuCode: String,
        orderId: String,
        optionType: String?,
        cardType: String?,
        cardBrand: String?,
        cardBank: String?,
        upiAppName: String?,
        upiIdExtension: String?,
        userAbandoned: Boolean,
    ) {
        Log.log("PaymentStatusViewModel", "timeOutPaymentPending: after 40 sec")
        // The block can suspend, since it calls delay, so the wait below does not hold up the
        // caller.
        launchCall {
            // These six keys are always sent. The amounts go in as the caller's strings, and
            // userAbandoned becomes "true" or "false".
            val eventProperties =
                mutableMapOf(
                    "payable_amount" to amountPaid,
                    "credited_amount" to creditedAmount,
                    "page_source" to mapScreenSource(source),
                    "sku_code" to skuCode,
                    "user_abandoned" to userAbandoned.toString(),
                    "order_id" to orderId,
                )
            // A detail key is added only when optionType matches its branch and that value is
            // non-null. Example: optionType "upi_id" with a null upiIdExtension adds only
            // option_type. Any other optionType also adds just option_type.
            optionType?.let {
                eventProperties["option_type"] = it
                when (it) {
                    "card" -> {
                        cardType?.let { eventProperties["card_type"] = it }
                        cardBrand?.let { eventProperties["card_brand"] = it }
                        cardBank?.let { eventProperties["card_bank"] = it }
                    }

                    "upi_app" -> {
                        upiAppName?.let { eventProperties["upi_app_name"] = it }
                    }

                    "upi_id" -> {
                        upiIdExtension?.let { eventProperties["upi_id_extension"] = it }
                    }
                }
            }
            // The event is tracked before the wait, so it is recorded even if the navigation at
            // the end never runs.
            analyticManager.trackEvent(
                eventName = "recharge_pending",
                properties = eventProperties,
            )
            delay(40000L)
            Log.log("PaymentStatusViewModel", "timeOutPaymentPending: now")
            // Going through onBackPress means the call and chat fallback is checked after the 40
            // s, not before it.
            onBackPress(PaymentStatus.STATUS_PENDING, navigateBackTo, skuCode)
        }
    }

    fun timeOutPaymentSuccess(
        creditedAmount: String,
        amountPaid: String,
        analyticsSource: String,
        navigateBackTo: String,
        skuCode: String,
        orderId: String,
        optionType: String?,
        cardType: String?,
        cardBrand: String?,
        cardBank: String?,
        upiAppName: String?,
        upiIdExtension: String?,
    ) {
        Log.log("PaymentStatusViewModel", "timeOutPaymentSuccess: after 4 sec")
        launchCall {
            // Same keys as the pending event except user_abandoned, with page_source taken from
            // analyticsSource.
            val eventProperties =
                mutableMapOf(
                    "payable_amount" to amountPaid,
                    "credited_amount" to creditedAmount,
                    "page_source" to mapScreenSource(analyticsSource),
                    "sku_code" to skuCode,
                    "order_id" to orderId,
                )
            // This mapping repeats the pending branch key for key, so a change to one should be
            // made in both.
            optionType?.let {
                eventProperties["option_type"] = it
                when (it) {
                    "card" -> {
                        cardType?.let { eventProperties["card_type"] = it }
                        cardBrand?.let { eventProperties["card_brand"] = it }
                        cardBank?.let { eventProperties["card_bank"] = it }
                    }

                    "upi_app" -> {
                        upiAppName?.let { eventProperties["upi_app_name"] = it }
                    }

                    "upi_id" -> {
                        upiIdExtension?.let { eventProperties["upi_id_extension"] = it }
                    }
                }
            }
            analyticManager.trackEvent(
                eventName = "recharge_successful",
                properties = eventProperties,
            )
            // The success screen waits a tenth as long as the pending one before it navigates
            // back.
            delay(4000L)
            Log.log("PaymentStatusViewModel", "timeOutPaymentSuccess now")
            onBackPress(PaymentStatus.STATUS_SUCCESS, navigateBackTo, skuCode)
        }
    }

    /**
     * Back or Retry on the failed screen: no wait, navigates back with status 1. The failure event
     * itself is tracked by the screen.
     */
    fun timeOutPaymentFailed(
        navigateBackTo: String,
        skuCode: String,
        orderId: String,
        optionType: String?,
        cardType: String?,
        cardBrand: String?,
        cardBank: String?,
        upiAppName: String?,
        upiIdExtension: String?,
    ) {
        Log.log("PaymentStatusViewModel", "timeOutPaymentFailed: order $orderId")
        // orderId is only logged here and no event is tracked; the route still passes through the
        // call and chat fallback in onBackPress.
        onBackPress(PaymentStatus.STATUS_FAILED, navigateBackTo, skuCode)
    }
}
