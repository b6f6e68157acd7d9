/*
 * Declares event values that share the CreatorProfileSideEffect marker interface: a few carry
 * data, and most carry none. Because the interface is not sealed, a `when` expression over it
 * needs an else branch to compile.
 */
package com.fendelor.data.sideEffect.profile

import com.fendelor.utilities.annotations.profile.AccountVerified

interface CreatorProfileSideEffect {
    /**
     * Only avatar, date of birth and name are required. isEditable defaults to true,
     * accountVerified defaults to Int.MIN_VALUE, and the remaining strings default to empty.
     */
    data class EditProfile(
        val avatar: String,
        val dateOfBirth: String,
        val name: String,
        val isEditable: Boolean = true,
        val nameEditMessage: String = "",
        @AccountVerified val accountVerified: Int = Int.MIN_VALUE,
        val editNameEndDuration: String = "",
        val pageSource: String = ""
    ) : CreatorProfileSideEffect

    /**
     * Cases without data are data objects, so each is a single shared instance with a readable
     * toString and type-based equality.
     */
    data object EditProfileLanguage : CreatorProfileSideEffect
    data object UpdateApp : CreatorProfileSideEffect
    data object ShareApp : CreatorProfileSideEffect
    data object RateApp : CreatorProfileSideEffect
    data object Transactions : CreatorProfileSideEffect
    data object PaymentDetail : CreatorProfileSideEffect
    data class NavigateToAudioVerification(val language: String) : CreatorProfileSideEffect
    data object NavigateToCall : CreatorProfileSideEffect
    data object ContactUs : CreatorProfileSideEffect
    data object ProfileSettings : CreatorProfileSideEffect
    data object NavigateToTrainingStepOne : CreatorProfileSideEffect
    data object CallHistory : CreatorProfileSideEffect
    data class ShowToast(val message: String) : CreatorProfileSideEffect
    data object BackPress : CreatorProfileSideEffect
    data object EditInterests : CreatorProfileSideEffect
}
