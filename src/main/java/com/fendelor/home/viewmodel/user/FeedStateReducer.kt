/*
 * Three reducers, each holding a list of online hosts and returning a copy of a screen state with
 * host-derived fields replaced. Each is a function from state to state, so it can be passed
 * wherever a state transform is expected.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.local.home.OnlineHostLocal
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenData
import com.fendelor.data.state.UserHomeState

class FeedStateReducer(
    private val data: List<OnlineHostLocal>
) : (FullScreenWelcomePackViewModel.State) -> FullScreenWelcomePackViewModel.State {
    override fun invoke(state: FullScreenWelcomePackViewModel.State): FullScreenWelcomePackViewModel.State {
        // Selection index and empty flag both follow the list: three hosts give index 0 and flag
        // 0, while an empty list gives index -1 and flag 1.
        return state.copy(newPaymentState = state.newPaymentState.copy(jusPayUPIAppsList = data, selectedUpiAppIndex = if (data.isNotEmpty()) 0 else -1, upiAppsEmptyState = if (data.isEmpty()) 1 else 0))
    }
}

class FeedStateReducer2(
    private val data: List<OnlineHostLocal>
) : (UserHomeState) -> UserHomeState {
    override fun invoke(state: UserHomeState): UserHomeState {
        // Only the first three hosts are kept, or fewer if the list is shorter, and toastCount is
        // fixed at 2.
        return state.copy(
            showOnlineOnAppOpen = ShowOnlineOnAppOpenData(
                hostToShow = data.take(3),
                toastCount = 2
            )
        )
    }
}

class FeedStateReducer3(
    private val data: List<OnlineHostLocal>
) : (UserHomeBaseViewModel.State) -> UserHomeBaseViewModel.State {
    override fun invoke(state: UserHomeBaseViewModel.State): UserHomeBaseViewModel.State {
        return state.copy(
            showOnlineOnAppOpen = ShowOnlineOnAppOpenData(
                hostToShow = data.take(3),
                toastCount = 2
            )
        )
    }
}
