/*
 * Turns one withdraw side effect into a UI action. Every effect's class name is logged first. Then
 * the effect either shows a toast, calls one of the caller's navigation or keyboard callbacks, or
 * navigates straight to KYC verification through the nav controller. ShowUpiNotLinkedDialog falls
 * through with no action here.
 */
package com.fendelor.payout.view

import android.content.Context
import androidx.navigation.NavHostController
import com.fendelor.data.sideEffect.WithdrawMoneySideEffect
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast

/**
 * Runs one side effect. KYC navigation takes its source, talktime and balance from the effect.
 */
internal suspend fun collectWithdrawMoneySideEffect(
    sideEffect: WithdrawMoneySideEffect,
    context: Context,
    onNavigateBack: () -> Unit,
    onNavigateToSuccess: (transactionId: String, amount: String) -> Unit,
    onNavigateToTdsInfo: () -> Unit,
    onHideKeyboard: () -> Unit,
    navController: NavHostController,
    referrerScreen: String?,
    upiBalance: Double?,
) {
    // This line uses the fully qualified class name, so effects whose branch has no log line of
    // their own, such as HideKeyboard and NavigateToKycScreen, are still traced.
    Log.log("WithdrawMoneyScreen", "HandleWithdrawMoneySideEffect: ${sideEffect::class.java.name}")
    when (sideEffect) {
        is WithdrawMoneySideEffect.ShowUpiNotLinkedDialog -> {}
        is WithdrawMoneySideEffect.ShowToastSideEffect -> {
            Log.log("WithdrawMoneyScreen", "HandleWithdrawMoneySideEffect: ShowToast")
            showToast(context, sideEffect.message)
        }

        is WithdrawMoneySideEffect.NavigateBack -> {
            Log.log("WithdrawMoneyScreen", "HandleWithdrawMoneySideEffect: NavigateBack")
            onNavigateBack()
        }

        is WithdrawMoneySideEffect.NavigateToSuccessScreen -> {
            Log.log("WithdrawMoneyScreen", "HandleWithdrawMoneySideEffect: NavigateToSuccessScreen")
            onNavigateToSuccess(sideEffect.transactionId, sideEffect.amount)
        }

        is WithdrawMoneySideEffect.NavigateToTdsInfoScreen -> {
            Log.log("WithdrawMoneyScreen", "HandleWithdrawMoneySideEffect: NavigateToTdsInfoScreen")
            onNavigateToTdsInfo()

        }

        is WithdrawMoneySideEffect.HideKeyboard -> onHideKeyboard()
        is WithdrawMoneySideEffect.NavigateToKycScreen -> {
            // Unlike the other branches, this one navigates directly instead of through a
            // callback, so the controller passed in must host the KycVerification route.
            navController.navigate(
                PayoutRoutes.KycRoutes.KycVerification(
                    source = sideEffect.analyticsSource,
                    totalTalktime = sideEffect.totalTalktime,
                    redeemableBalance = sideEffect.redeemableBalance
                )
            ) {
                // A KycVerification already on top is reused rather than stacked again, for
                // example when the effect arrives twice in a row.
                launchSingleTop = true
            }
        }
    }
}
