/*
 * Declares three event types under EditProfileSideEffect: a toast message, an avatar selection
 * that carries role and page source, and a back press.
 */
package com.fendelor.data.sideEffect.profile

interface EditProfileSideEffect {
    data class ShowToast(val message: String) : EditProfileSideEffect
    data class NavigateToAvatarSelected(
        val avatar: String,
        val role: Int,
        val pageSource: String
    ) : EditProfileSideEffect
    data object BackPress : EditProfileSideEffect
}
