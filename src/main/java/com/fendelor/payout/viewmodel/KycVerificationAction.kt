/*
 * Lists the inputs the KYC verification screen sends to KycVerificationViewModel.onAction: setup
 * with route parameters, PAN edits, submit, back and the terms link.
 */
package com.fendelor.payout.viewmodel

import com.fendelor.navigation.routes.PayoutRoutes

sealed class KycVerificationAction {


    data class InitializeScreen(val params: PayoutRoutes.KycRoutes.KycVerification) : KycVerificationAction()

    data class OnPanNumberChanged(val panNumber: String) : KycVerificationAction()

    data object OnVerifyAndSubmit : KycVerificationAction()

    data object OnBackPressed : KycVerificationAction()

    data object OnTncClick : KycVerificationAction()

}
