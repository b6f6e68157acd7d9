/*
 * Defines the one-off actions a call screen can emit, with each case carrying only the data its
 * action needs. Because it is a sealed interface, a when over UserCallSideEffect can cover every
 * case without an else branch.
 */
package com.fendelor.data.sideEffect

import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.state.call.EventData

sealed interface UserCallSideEffect : SideEffect {

    data object Hangup : UserCallSideEffect

    data class ShowToast(val message: String) : UserCallSideEffect

    /**
     * Both sale flags default to false, so callers pass them only when a sale applies.
     */
    data class NavigateToRecharge(
        val skuCode: String,
        val analyticsSource: String,
        val navigateBackTo: String,
        val saleEnabled: Boolean = false,
        val packSaleEnable: Boolean = false
    ) : UserCallSideEffect

    /**
     * The two sale flags are declared in the opposite order to NavigateToRecharge, so pass them by
     * name; couponId defaults to null.
     */
    data class NavigateToAddNewCard(
        val skuCode: String,
        val analyticsSource: String,
        val navigateBackTo: String,
        val packSaleEnable: Boolean = false,
        val saleEnabled: Boolean = false,
        val packActualCost: String,
        val packDiscountedCost: String,
        val packCheckoutCost: String,
        val talkTimeCredited: String,
        val couponId: String? = null
    ) : UserCallSideEffect

    data object NavigateToWallet : UserCallSideEffect

    data class NavigateShowCallDuration(
        val duration: String
    ) : UserCallSideEffect

    data class NavigateToReportBottomSheetScreen(
        val callId: Long,
        val reportOptions: List<ReportOptionsLocal>,
        val userName: String,
        val eventData: EventData
    ) : UserCallSideEffect

    data class NavigateToEndCallConfirmation(
        val endCallEventData: EventData
    ) : UserCallSideEffect

    data object DismissAllByNavigatingBack : UserCallSideEffect

    /**
     * Here reportOptions holds plain strings, not the ReportOptionsLocal objects used by the
     * report sheet.
     */
    data class NavigateToRating(
        val tagList: List<String>,
        val reportOptions: List<String>,
        val endCallEventData: EventData
    ) : UserCallSideEffect
}
