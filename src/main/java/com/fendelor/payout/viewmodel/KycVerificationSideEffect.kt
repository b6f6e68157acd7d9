/*
 * One-time events for the KYC screen: going back, opening a result screen (the success event
 * carries the PAN), or a toast whose message may be null.
 */
package com.fendelor.payout.viewmodel

sealed interface KycVerificationSideEffect {

    data object NavigateBack : KycVerificationSideEffect

    data object NavigateToKycPending : KycVerificationSideEffect

    data object NavigateToKycFailed : KycVerificationSideEffect

    data class NavigateToKycSuccess(val panNumber: String) : KycVerificationSideEffect

    data object NavigateToKycProcessing : KycVerificationSideEffect

    data class ShowToastSideEffect(val message: String?) : KycVerificationSideEffect
}
