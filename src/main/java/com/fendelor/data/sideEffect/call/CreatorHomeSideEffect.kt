/*
 * Sealed set of one-off events (web page, toast, leaderboard update and several navigation
 * targets), so whoever collects them can branch with an exhaustive when and the compiler flags any
 * new variant left unhandled.
 */
package com.fendelor.data.sideEffect.call

import com.fendelor.data.local.home.FullScreenLeaderBoardLocal

sealed interface CreatorHomeSideEffect {
    data class GoToWebPage(val webUrl: String) : CreatorHomeSideEffect
    data class ShowToast(val error: String) : CreatorHomeSideEffect
    data class UpdateFullScreenLeaderBoard(val fullScreenLeaderBoard: FullScreenLeaderBoardLocal) :
        CreatorHomeSideEffect

    /**
     * Payload-free variants are data objects, so one shared instance serves every emission and
     * compares equal to itself.
     */
    data object GotoProfile : CreatorHomeSideEffect
    data class NavigateToCreatorCallWaiting(val source: String,val pageSource:String) : CreatorHomeSideEffect
    data object NavigateToCall : CreatorHomeSideEffect
    data class NavigateToCreatorLeaderBoard(val pageSource:String) : CreatorHomeSideEffect
    data class NavigateToReVerify(val language: String) : CreatorHomeSideEffect
    data object NavigateToTrainingStepOne : CreatorHomeSideEffect

}
