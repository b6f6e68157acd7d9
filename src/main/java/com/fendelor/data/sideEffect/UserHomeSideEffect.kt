/*
 * Holds the one-off events that the user home screen logic can emit, such as navigation, toasts,
 * payment results, welcome pack sheets and currency data. Each case is an immutable value: data
 * objects for events without payload, data classes for events that carry their arguments.
 */
package com.fendelor.data.sideEffect

import com.fendelor.data.WelcomePackDto
import com.fendelor.data.data.annotations.PaymentStatus
import com.fendelor.data.local.home.HistoryTabDataLocal
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.remote.home.ToggleCurrencyResponse

/**
 * Being sealed, a when over these cases that covers each one needs no else branch, and adding a
 * case makes such a when fail to compile until it handles the new one.
 */
sealed interface UserHomeSideEffect {
    data object NavigateToProfile : UserHomeSideEffect
    data class UpdateHistoryData(val historyData : HistoryTabDataLocal) : UserHomeSideEffect
    data class UpdateCoachMarkText(val message: String) : UserHomeSideEffect
    data class NavigateToCallDurationDialog(val duration: String) : UserHomeSideEffect
    /**
     * The message is nullable, so whoever shows the toast must decide what to do when no text is
     * given.
     */
    data class ShowToastSideEffect(val message : String?): UserHomeSideEffect
    /**
     * Callers can pass only the four creator fields; the ids then default to -1 and the text
     * fields to empty strings.
     */
    data class NavigateToConnectingScreen(
        val creatorId: Long,
        val creatorName: String,
        val creatorAvatar: String,
        val creatorRate: Float,
        val filterName: String = "",
        val callId: Long = -1,
        val walletBalance: String = "",
        val creatorPosId: Long = -1,
        val creatorStatus: String = "",
        val pageSource: String = "",
        val tag: String = ""
    ) : UserHomeSideEffect

    data class NavigateToCall(val creatorId: Long) : UserHomeSideEffect
    data class RandomCall(val pageSource: String) : UserHomeSideEffect

    data object NavigateToTransactionsScreen : UserHomeSideEffect

    data class RechargeSummary(
        val skuId: String,
        val source: String
    ) : UserHomeSideEffect

    data class ShowPaymentStatus(
        @PaymentStatus val paymentStatus: Int,
        val amount: String?,
        val skuCode: String,
        val amountPaid: String? = null,
        val orderId: String,
        val optionType: String? = null,
        val cardType: String? = null,
        val cardBrand: String? = null,
        val cardBank: String? = null,
        val upiAppName: String? = null,
        val upiIdExtension: String? = null
    ) : UserHomeSideEffect

    /**
     * Carries the same identifying fields as ShowPaymentStatus, but no amounts.
     */
    data class ShowUserAbortedPayment(
        @PaymentStatus val paymentStatus: Int,
        val skuCode: String,
        val orderId: String,
        val optionType: String? = null,
        val cardType: String? = null,
        val cardBrand: String? = null,
        val cardBank: String? = null,
        val upiAppName: String? = null,
        val upiIdExtension: String? = null
    ) : UserHomeSideEffect


    data class NavigateToUserAndShowSuccess(val amount : String) : UserHomeSideEffect
    data class NavigateToUserPaymentMethodScreen(val skuCode : String, val source : String) : UserHomeSideEffect

    data object RefreshUserHome : UserHomeSideEffect

    data class ShowWelcomePackBottomSheet(
        val hostDetails: HostDataLocal,
        val pack: WelcomePackDto
    ) : UserHomeSideEffect

    data object DismissPaymentBottomSheet : UserHomeSideEffect

    data object NavigateToUserHomeScreen : UserHomeSideEffect

    data object NavigateBack : UserHomeSideEffect

    data object HideLoader : UserHomeSideEffect

    data object NavigateToWallet : UserHomeSideEffect

    /**
     * The response may be null, so handlers must cope with a missing payload.
     */
    data class ToggleCurrencyData(val toggleCurrencyDto: ToggleCurrencyResponse?) : UserHomeSideEffect

    /**
     * The four pack cost strings default to empty when not supplied.
     */
    data class NavigateToAddUpiScreen(
        val skuCode: String,
        val orderId: String,
        val juspayToken: String,
        val amount: String,
        val packActualCost: String = "",
        val packDiscountedCost: String = "",
        val packCheckoutCost: String = "",
        val talkTimeCredited: String = ""
        ) : UserHomeSideEffect

    data class NavigateToRecharge(val skuCode : String) : UserHomeSideEffect
}
