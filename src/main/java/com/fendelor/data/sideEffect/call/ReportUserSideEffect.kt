/*
 * Defines the closed set of one-time events a report-user flow can emit, all under one sealed
 * interface so a `when` over them can be exhaustive without an else branch.
 */
package com.fendelor.data.sideEffect.call

import com.fendelor.data.state.call.EventData
import com.fendelor.utilities.CommunicationType
import com.fendelor.utilities.annotations.RatingType

sealed interface ReportUserSideEffect {
    data class ShowToast(val message: String) : ReportUserSideEffect
    data class SubmittedSuccessfully(val reason: String, val callId: Long) : ReportUserSideEffect
    data class ShowUserEndChatDialogueFromRatingReport(
        val isFromCreator: Boolean = false,
        @CommunicationType val communicationType: Int = 0
    ) : ReportUserSideEffect

    data class ShowUserReportEndChatDialogue(
        val isFromCreator: Boolean = false,
        @CommunicationType val communicationType: Int = 0
    ) : ReportUserSideEffect

    /**
     * Unlike the two dialogue events above, isFromCreator defaults to true here, so a no-argument
     * instance counts as from a creator.
     */
    data class ShowCreatorReportEndChatDialogue(
        val isFromCreator: Boolean = true,
        @CommunicationType val communicationType: Int = 0
    ) : ReportUserSideEffect

    /**
     * With no arguments this carries an empty reason, callId -1, type "call" and isBlocked false.
     */
    data class SetPreviousStack(
        val reason: String = "",
        val callId: Long = -1,
        val type: String = "call",
        val isBlocked:Boolean = false
    ) : ReportUserSideEffect

    /**
     * The type parameter has no default and follows defaulted parameters, so a call that skips
     * endReason, communicationType or eventData must pass type by name.
     */
    data class BlockConfirmation(
        val source:String,
        val selectedOption: Int,
        val callId: Long,
        val description: String,
        val userName: String,
        val endReason: String = "",
        @CommunicationType val communicationType: Int = 0,
        val eventData: EventData = EventData(),
        @RatingType val type: Int
    ) : ReportUserSideEffect

    data object ErrorInSubmitting : ReportUserSideEffect
    data object OnBackPress: ReportUserSideEffect
    data class GoHome(val isUser: Boolean) : ReportUserSideEffect
}
