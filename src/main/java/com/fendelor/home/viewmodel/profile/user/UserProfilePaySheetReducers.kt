/*
 * Extension properties on UserProfileStateReducer that each build a new lambda over the welcome
 * pack state, or over BalanceData for the last one. Some set the top-level error code, and others
 * open, close or reset the nested pay-sheet state. The caller applies a lambda with the state as
 * receiver and keeps the returned copy.
 */
package com.fendelor.home.viewmodel.profile.user

import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.BalanceData
import com.fendelor.home.viewmodel.user.FullScreenWelcomePackViewModel

// The pay-sheet reducers of UserProfileStateReducer. Out of the build: they name fields
// (error, openPaySheet, selectedPlan, isPaymentInProgress) that FullScreenWelcomePackViewModel.State lacks.
//pay sheet reducers
val UserProfileStateReducer.Init2: FullScreenWelcomePackViewModel.State.() -> FullScreenWelcomePackViewModel.State get() = { this.copy(error = -1) }
/**
 * ErrorState2 and NoRecordError2 both write -2, so the resulting state cannot tell the two apart.
 */
val UserProfileStateReducer.ErrorState2: FullScreenWelcomePackViewModel.State.() -> FullScreenWelcomePackViewModel.State get() = { this.copy(error = -2) }
val UserProfileStateReducer.OpenSheet: FullScreenWelcomePackViewModel.State.() -> FullScreenWelcomePackViewModel.State get() = { this.copy(newPaymentState = this.newPaymentState.copy(openPaySheet = true, error = 1)) }
/**
 * Closing the sheet also clears the chosen plan and the in-progress flag, so the next open starts
 * blank.
 */
val UserProfileStateReducer.CloseSheet: FullScreenWelcomePackViewModel.State.() -> FullScreenWelcomePackViewModel.State get() = { this.copy(newPaymentState = this.newPaymentState.copy(openPaySheet = false, selectedPlan = null, isPaymentInProgress = false)) }
val UserProfileStateReducer.IdleState: FullScreenWelcomePackViewModel.State.() -> FullScreenWelcomePackViewModel.State get() = { this.copy(newPaymentState = this.newPaymentState.copy(error = 0)) }
val UserProfileStateReducer.NoRecordError2: FullScreenWelcomePackViewModel.State.() -> FullScreenWelcomePackViewModel.State get() = { this.copy(error = -2) }
/**
 * Unlike the others, this returns Unit: it writes the balance, welcome pack eligibility and sale
 * flag into the shared RuntimeConstants instead of producing a state.
 */
val UserProfileStateReducer.AppendBalanceDetails: BalanceData.() -> Unit
    get() = {
        RuntimeConstants.updateBalance(
            balance = this.userBalance,
            eligibility = this.isUserEligibleForWelcomePack,
            isSaleEnabled = this.isSaleEnabled
        )
    }
