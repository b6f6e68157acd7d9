/*
 * Binds UserChatListViewModel to callbacks and transforms that take balance and avatar data from
 * its managers and from RuntimeConstants. The state transforms read those sources when invoked,
 * not when constructed, so one instance yields the current balance each time it runs.
 * UpdateWalletUiUpdater writes the new balance to RuntimeConstants before pushing it into the view
 * model state.
 */
package com.fendelor.chat.viewmodel.user

import com.fendelor.data.util.RuntimeConstants
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.domain.manager.BalanceData

data class UserChatListUpdater(val viewModel: UserChatListViewModel) : (List<HostDataLocal>) -> Unit{
    override fun invoke(firstPage: List<HostDataLocal>) {
        // Forwards the first page of host data unchanged; all handling happens in
        // updateAbandonedUiFromFeed.
        viewModel.updateAbandonedUiFromFeed(firstPage)
    }
}

data class StopSyncReducer(val viewModel: UserChatListViewModel) : (UserChatListViewModel.UserChatListState) -> UserChatListViewModel.UserChatListState{
    override fun invoke(state: UserChatListViewModel.UserChatListState): UserChatListViewModel.UserChatListState = state.copy(userBalance = viewModel.globalRecordsManager.getUserBalance())
}

data class StopLoadingReducer(val viewModel: UserChatListViewModel) : (UserChatListViewModel.UserChatListState) -> UserChatListViewModel.UserChatListState {
    /**
     * Same as StopSyncReducer: only userBalance changes, read from globalRecordsManager at call
     * time.
     */
    override fun invoke(state: UserChatListViewModel.UserChatListState): UserChatListViewModel.UserChatListState = state.copy(userBalance = viewModel.globalRecordsManager.getUserBalance())
}

data class InitializeUserReducer(val viewModel: UserChatListViewModel) : (UserChatListViewModel.UserChatListState) -> UserChatListViewModel.UserChatListState {
        /**
         * The stored value is cast to String, so a non-String entry throws ClassCastException; the
         * balance comes from RuntimeConstants rather than globalRecordsManager.
         */
        override fun invoke(state: UserChatListViewModel.UserChatListState): UserChatListViewModel.UserChatListState = state.copy(userAvatar = viewModel.dataStoreManager.getData(8, "") as String , userBalance = RuntimeConstants.userWalletBalance)
    }

data class UpdateWalletUiUpdater(val viewModel: UserChatListViewModel) : (BalanceData) -> Unit {
    override fun invoke(updatedBalance: BalanceData) {
        // Updating RuntimeConstants first means InitializeUserReducer, which reads
        // userWalletBalance, sees the new balance on its next run.
        RuntimeConstants.updateBalance(updatedBalance.userBalance , updatedBalance.isUserEligibleForWelcomePack , updatedBalance.isSaleEnabled)
        viewModel.updateState { copy(loading = 1, userBalance = updatedBalance.userBalance, saleEnabled = updatedBalance.isSaleEnabled) }
    }
}
