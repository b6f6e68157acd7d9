/*
 * One-off events: go back, show a toast with optional text, or open mail.
 */
package com.fendelor.data.sideEffect.profile

sealed interface LogoutOrDeleteConfirmationSideEffect {

    data object BackPress : LogoutOrDeleteConfirmationSideEffect

    data class ShowToast(val message: String? = null) : LogoutOrDeleteConfirmationSideEffect

    /**
     * Carries the user id and hash together in one event.
     */
    data class NavigateToMail(
        val userId: Long,
        val hash: String
    ) : LogoutOrDeleteConfirmationSideEffect
}
