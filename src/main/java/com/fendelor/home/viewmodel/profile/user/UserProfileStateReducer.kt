package com.fendelor.home.viewmodel.profile.user

import com.fendelor.data.local.profile.UserProfileDataLocal
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.data.state.profile.UserProfileState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.BalanceData
import com.fendelor.home.helpers.optionById
import com.fendelor.home.viewmodel.user.FullScreenWelcomePackViewModel

// Namespace for the state transformations handed to updateState
object UserProfileStateReducer

/**
 * The id order here is the order of optionsList.
 */
val UserProfileStateReducer.SetOptions: UserProfileState.() -> UserProfileState get() = { this.copy(optionsList = listOf(0, 1, 13, 2, 3, 4).map { optionById(it) }) }
fun UserProfileStateReducer.AppendUserData(userData: UserProfileDataLocal): UserProfileState.() -> UserProfileState = { this.copy(userData = userData) }
val UserProfileStateReducer.CleanAll: UserCallHistoryState.() -> UserCallHistoryState get() = { this.copy(isLoading = false) }
val UserProfileStateReducer.AppendLoading: UserCallHistoryState.() -> UserCallHistoryState get() = { this.copy(isNewPageLoading = true) }
/**
 * Both fields change in one copy, so no state shows an emptied list while isNewPageLoading is
 * still false.
 */
val UserProfileStateReducer.ResetCallHistory: UserCallHistoryState.() -> UserCallHistoryState
    get() = {
        copy(
            callHistoryList = emptyList(),
            isNewPageLoading = true
        )
    }
/**
 * A null from isOnlineEnable is treated as disabled.
 */
val UserProfileStateReducer.UpdateVoVoipVisibility: UserCallHistoryState.() -> UserCallHistoryState
    get() = {
        val isVoEnabled = RuntimeConstants.isOnlineEnable()
        copy(isVoEnabled = isVoEnabled ?: false)
    }
/**
 * ErrorState and NoRecordError both set error -2, and Init sets -1.
 */
val UserProfileStateReducer.ErrorState: UserProfileState.() -> UserProfileState get() = { this.copy(error = -2) }
val UserProfileStateReducer.NoRecordError: UserProfileState.() -> UserProfileState get() = { this.copy(error = -2) }
val UserProfileStateReducer.Init: UserProfileState.() -> UserProfileState get() = { this.copy(error = -1) }


//pay sheet reducers
val UserProfileStateReducer.Init2: FullScreenWelcomePackViewModel.State.() -> FullScreenWelcomePackViewModel.State get() = { this.copy(error = -1) }
val UserProfileStateReducer.ErrorState2: FullScreenWelcomePackViewModel.State.() -> FullScreenWelcomePackViewModel.State get() = { this.copy(error = -2) }
/**
 * Opening sets the nested newPaymentState.error to 1, and IdleState sets it back to 0. The outer
 * error field is untouched.
 */
val UserProfileStateReducer.OpenSheet: FullScreenWelcomePackViewModel.State.() -> FullScreenWelcomePackViewModel.State get() = { this.copy(newPaymentState = this.newPaymentState.copy(openPaySheet = true, error = 1)) }
/**
 * Closing also drops the selected plan and the in-progress flag, so a reopened sheet starts with
 * no plan.
 */
val UserProfileStateReducer.CloseSheet: FullScreenWelcomePackViewModel.State.() -> FullScreenWelcomePackViewModel.State get() = { this.copy(newPaymentState = this.newPaymentState.copy(openPaySheet = false, selectedPlan = null, isPaymentInProgress = false)) }
val UserProfileStateReducer.IdleState: FullScreenWelcomePackViewModel.State.() -> FullScreenWelcomePackViewModel.State get() = { this.copy(newPaymentState = this.newPaymentState.copy(error = 0)) }
val UserProfileStateReducer.NoRecordError2: FullScreenWelcomePackViewModel.State.() -> FullScreenWelcomePackViewModel.State get() = { this.copy(error = -2) }
/**
 * Returns Unit. It writes balance, welcome-pack eligibility and the sale flag into
 * RuntimeConstants rather than into any state copy.
 */
val UserProfileStateReducer.AppendBalanceDetails: BalanceData.() -> Unit
    get() = {
        RuntimeConstants.updateBalance(
            balance = this.userBalance,
            eligibility = this.isUserEligibleForWelcomePack,
            isSaleEnabled = this.isSaleEnabled
        )
    }
