/*
 * One-shot events the creator onboarding screen emits for the UI to handle: a toast, navigation to
 * the recorder, home or a numbered page, or joining a WhatsApp community.
 */
package com.fendelor.home.viewmodel.creator.onboarding

sealed interface CreatorOnBoardingSideEffect {

    data class ShowToast(val message: String) : CreatorOnBoardingSideEffect
    data class NavigateToRecorder(
        val primaryLanguage: String,
        val pageSource: String = "retry_flow",
    ) : CreatorOnBoardingSideEffect

    data object NavigateToHome : CreatorOnBoardingSideEffect

    data class JoinWhatsApp(val communityLink: String) : CreatorOnBoardingSideEffect

    data class NavigateToPage(val page: Int) : CreatorOnBoardingSideEffect
}
