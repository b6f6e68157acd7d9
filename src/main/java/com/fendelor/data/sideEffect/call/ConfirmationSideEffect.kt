/*
 * Sealed set of one-shot effects a confirmation screen emits (back-stack pops, ending a chat or
 * call, going offline, a second confirmation, a toast, a report dialogue), so an exhaustive when
 * over it must cover every case.
 */
package com.fendelor.data.sideEffect.call

import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.utilities.CommunicationType

sealed interface ConfirmationSideEffect {
    data object BackPress : ConfirmationSideEffect
    data object RemoveUntilInsideChat : ConfirmationSideEffect
    data object RemoveUntilCall : ConfirmationSideEffect
    data object RemoveUntilChatLobby : ConfirmationSideEffect
    data object EndChat : ConfirmationSideEffect
    data object EndCall : ConfirmationSideEffect
    /**
     * Holds the same two option lists as NavigateToSecondConfirmation.
     */
    data class GoOffline(
        val tagList: List<RatingOptionLocal>,
        val reportOptions: List<ReportOptionsLocal>
    ) : ConfirmationSideEffect

    /**
     * type is "call" unless a caller sets it.
     */
    data class RemoveUntilRating(
        val reason: String,
        val callId: Long,
        val type: String = "call"
    ) : ConfirmationSideEffect

    data class NavigateToSecondConfirmation(
        val tagList: List<RatingOptionLocal>,
        val reportOptions: List<ReportOptionsLocal>
    ) : ConfirmationSideEffect

    data class ShowToast(val message: String) : ConfirmationSideEffect

    /**
     * Defaults give a creator-side dialogue with communicationType 0, a value the
     * CommunicationType annotation constrains.
     */
    data class ShowCreatorReportEndChatDialogue(
        val isFromCreator: Boolean = true,
        @param:CommunicationType val communicationType: Int = 0
    ) : ConfirmationSideEffect
}
