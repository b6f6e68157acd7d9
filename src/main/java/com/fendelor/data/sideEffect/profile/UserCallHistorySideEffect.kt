/*
 * Defines a closed set of one-shot events for the user call history feature: a toast, going back,
 * and navigation to profile, chat, connecting, reporting, random-flow, home and recharge
 * destinations. Because the interface is sealed, a `when` over these events can be exhaustive, so
 * adding a variant forces every such consumer to handle it.
 */
package com.fendelor.data.sideEffect.profile

import com.fendelor.data.local.call.ReportOptionsLocal

sealed interface UserCallHistorySideEffect {
    data class ShowToast(val message: String) : UserCallHistorySideEffect
    data object BackPress : UserCallHistorySideEffect
    data object NavigateToUserProfile : UserCallHistorySideEffect
    /**
     * Carries the creator's id and name plus the page source for the no-balance sheet; message is
     * nullable, so consumers must handle its absence.
     */
    data class ShowNoBalanceBs(val pageSource: String, val creatorId: Long, val creatorName: String, val message: String?) :
        UserCallHistorySideEffect
    data class NavigateToInsideChat(val chatId: String,
                                    val pageSource: String,
                                    val chatCallId: Long,
                                    val isSendMessageEnabled: Boolean): UserCallHistorySideEffect
    data class NavigateToChatConnectingScreen(val source: String,
                                              val creatorId: Long,
                                              val creatorName: String,
                                              val creatorAvatar: String): UserCallHistorySideEffect
    /**
     * Only the creator's id, name and avatar are required; the other fields default to -1 or an
     * empty string when a caller omits them.
     */
    data class NavigateToConnectingScreen(val creatorId: Long,
                                          val creatorName: String,
                                          val creatorAvatar: String,
                                          val filterName: String = "",
                                          val callId: Long = -1,
                                          val walletBalance: String = "",
                                          val creatorPosId: Long = -1,
                                          val creatorStatus: String = "",
                                          val pageSource: String = ""): UserCallHistorySideEffect
    data object MoveToHomePage : UserCallHistorySideEffect

    /**
     * Bundles the call id and user name with the report options to offer.
     */
    data class NavigateToReporting(val callId: Long,
                                   val userName: String,
                                   val options: List<ReportOptionsLocal>) : UserCallHistorySideEffect

    data object NavigateToRandomFlow : UserCallHistorySideEffect

    data object NavigateToRecharge: UserCallHistorySideEffect
}
