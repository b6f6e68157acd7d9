/*
 * Events a user profile screen emits; most are payload-free objects, while the settings and
 * edit-profile events carry values with them.
 */
package com.fendelor.data.sideEffect.profile

sealed interface UserProfileSideEffect {

    data object BackPress : UserProfileSideEffect

    data object AddBalance : UserProfileSideEffect

    /**
     * The role is passed along as a raw Int.
     */
    data class ProfileSettings(val role: Int) : UserProfileSideEffect

    data object CallHistory : UserProfileSideEffect

    data object Transactions : UserProfileSideEffect

    /**
     * All four values are non-null Strings, handed over exactly as given.
     */
    data class EditProfile(val avatar: String, val dateOfBirth: String, val name: String, val pageSource: String) :
        UserProfileSideEffect

    data object EditLanguage : UserProfileSideEffect

    data object ContactUs : UserProfileSideEffect

    data object ShareApp : UserProfileSideEffect

    data object RateApp : UserProfileSideEffect

    data object UpdateApp : UserProfileSideEffect

}
