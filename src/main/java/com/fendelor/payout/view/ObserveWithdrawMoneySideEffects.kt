/*
 * Collects the view model's side-effect flow and hands each effect, together with the screen's
 * callbacks, to collectWithdrawMoneySideEffect. The call suspends for as long as collection runs,
 * so it must be started from a coroutine scoped to the screen.
 */
package com.fendelor.payout.view

import android.content.Context
import androidx.navigation.NavHostController
import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeWithdrawMoneySideEffects(
    viewModel: WithdrawMoneyViewModel,
    context: Context,
    onNavigateBack: () -> Unit,
    onNavigateToSuccess: (transactionId: String, amount: String) -> Unit,
    onNavigateToTdsInfo: () -> Unit,
    onHideKeyboard: () -> Unit,
    navController: NavHostController,
    referrerScreen: String?,
    upiBalance: Double?,
) {
    // collectLatest cancels the handling of an earlier effect if a newer one arrives while that
    // handling is still suspended.
    viewModel.sideEffectFlow.collectLatest { sideEffect ->
        collectWithdrawMoneySideEffect(
            sideEffect = sideEffect,
            context = context,
            onNavigateBack = onNavigateBack,
            onNavigateToSuccess = onNavigateToSuccess,
            onNavigateToTdsInfo = onNavigateToTdsInfo,
            onHideKeyboard = onHideKeyboard,
            navController = navController,
            referrerScreen = referrerScreen,
            upiBalance = upiBalance
        )
    }
}
