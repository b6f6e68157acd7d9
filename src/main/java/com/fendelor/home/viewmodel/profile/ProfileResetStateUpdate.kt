package com.fendelor.home.viewmodel.profile

import com.fendelor.data.state.profile.CreatorCallHistoryState
import com.fendelor.data.state.profile.CreatorProfileState
import com.fendelor.data.state.profile.EditProfileState
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.helpers.optionById
import com.fendelor.utilities.annotations.LoadingState
import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsViewModel

// profile reset state update

class ProfileResetStateUpdate<S>(val caseIndex: Int) : (S, S) -> S {
  /**
   * A caseIndex outside 0..28 sets isLoadingMore on a UserCallHistoryState. If p0 is not the type
   * a case expects, the cast throws.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p0: S, p1: S): S = when (caseIndex) {
    0 -> (p0 as EditProfileState).copy(generalError = "")
    1 -> (p0 as EditProfileState).copy(year = "", yearError = "")
    2 -> (p0 as EditProfileState).copy(showConfirmationDialog = false)
    3 -> (p0 as EditProfileState).copy(month = "", monthError = "")
    4 -> (p0 as EditProfileState).copy(showConfirmationDialog = true)
    5 -> (p0 as EditProfileState).copy(showConfirmationDialog = false)
    6 -> (p0 as CreatorCallHistoryState).copy(
  deleteConfirmationDialog = true,
)
    7 -> (p0 as CreatorCallHistoryState).copy(
  deleteConfirmationDialog = false,
)
    8 -> (p0 as CreatorCallHistoryState).copy(refreshApiAfterDelete = false)
    9 -> (p0 as CreatorCallHistoryState).copy(selectedItems = emptyList())
    10 -> (p0 as CreatorCallHistoryState).copy(selectedItems = emptyList())
    11 -> (p0 as CreatorCallHistoryState).copy(
  selectedItems = emptyList(),
  refreshApiAfterDelete = true,
)
    // Clears the selection and asks the list to reload.
    12 -> (p0 as CreatorCallHistoryState).copy(selectedItems = emptyList(), refreshApiAfterDelete = true)
    // This fixed list of ids goes through optionById, and the menu keeps the list's order.
    13 -> (p0 as CreatorProfileState).copy(optionList = listOf(14, 0, 12, 16, 15, 2, 3, 4, 6).map { optionById(it) })
    14 -> (p0 as CreatorProfileState).copy(loadingState = LoadingState.LOADING)
    // Loading, or failed (after a network error or any other error). Several indices write the same
    // value.
    15 -> (p0 as CreatorProfileState).copy(loadingState = LoadingState.FAILED)
    16 -> (p0 as CreatorProfileState).copy(loadingState = LoadingState.FAILED)
    17 -> (p0 as CreatorProfileState).copy(stateMessage = "")
    18 -> (p0 as CreatorProfileState).copy(stateMessage = "")
    19 -> (p0 as EditProfileInterestsViewModel.State).copy(loadingState = LoadingState.LOADING)
    20 -> (p0 as EditProfileInterestsViewModel.State).copy(loadingState = LoadingState.FAILED)
    21 -> (p0 as EditProfileInterestsViewModel.State).copy(loadingState = LoadingState.FAILED)
    22 -> (p0 as EditProfileInterestsViewModel.State).copy(loadingState = LoadingState.FAILED)
    23 -> (p0 as EditProfileInterestsViewModel.State).copy(loadingState = LoadingState.FAILED)
    24 -> (p0 as UserCallHistoryState).copy(refreshApiAfterDelete = false)
    // The nested copy keeps every other field of showOnlineOnAppOpen. Cases 25 to 27 give the same
    // result.
    25 -> (p0 as UserCallHistoryState).let { state -> state.copy(showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(isConsumed = true, creatorList = emptyList(), dismissUi = true)) }
    26 -> (p0 as UserCallHistoryState).let { state -> state.copy(showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(isConsumed = true, creatorList = emptyList(), dismissUi = true)) }
    27 -> (p0 as UserCallHistoryState).let { state -> state.copy(showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(isConsumed = true, creatorList = emptyList(), dismissUi = true)) }
    28 -> (p0 as UserCallHistoryState).copy(selectedItems = emptyList())
    else -> (p0 as UserCallHistoryState).copy(isDropDownOpen = true)
  } as S
}
