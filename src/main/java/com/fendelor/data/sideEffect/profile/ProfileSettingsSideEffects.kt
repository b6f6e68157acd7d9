/*
 * Payload-free events a settings screen can emit; each is a data object with a single instance,
 * and because the interface is sealed, a when over it can cover every case without an else branch.
 */
package com.fendelor.data.sideEffect.profile

sealed interface ProfileSettingsSideEffects {

    data object BackPress : ProfileSettingsSideEffects

    data object NavigateToTermsAndCondition : ProfileSettingsSideEffects

    data object NavigateToPrivacyPolicy : ProfileSettingsSideEffects

    data object NavigateToUserFaq : ProfileSettingsSideEffects

    data object NavigateToCreatorFaq : ProfileSettingsSideEffects

    data object NavigateToLogOutConfirmation : ProfileSettingsSideEffects

    data object NavigateToDeleteConfirmation : ProfileSettingsSideEffects
}
