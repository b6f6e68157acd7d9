/*
 * Returns a copy of a screen state with a few fields reset, cleared or toggled; a function object
 * built with a case index and then called with the old state. The index picks both the state class
 * the old state is cast to and the fields that change: 0–5 EditProfileState, 6–12
 * CreatorCallHistoryState, 13–18 CreatorProfileState, 19–23 EditProfileInterestsViewModel.State,
 * and 24 onward UserCallHistoryState. The caller must pair each index with a state of the matching
 * type. The copy is then cast back to S without a check.
 */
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
   * A caseIndex outside 0..28 sets isLoadingMore on a UserCallHistoryState. If oldState is not the type
   * a case expects, the cast throws.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(oldState: S, stateArg: S): S = when (caseIndex) {
    // The empty string clears the general error message; no other field changes.
    0 -> (oldState as EditProfileState).copy(generalError = "")
    // Year and yearError are reset together, so an emptied field is left with no error attached;
    // case 3 does the same for the month.
    1 -> (oldState as EditProfileState).copy(year = "", yearError = "")
    // Cases 2 and 5 give the same result; case 4 is the only one in this group that turns the
    // dialog on.
    2 -> (oldState as EditProfileState).copy(showConfirmationDialog = false)
    3 -> (oldState as EditProfileState).copy(month = "", monthError = "")
    4 -> (oldState as EditProfileState).copy(showConfirmationDialog = true)
    5 -> (oldState as EditProfileState).copy(showConfirmationDialog = false)
    // Case 6 turns the delete confirmation dialog on and case 7 turns it off; no other field
    // changes.
    6 -> (oldState as CreatorCallHistoryState).copy(
  deleteConfirmationDialog = true,
)
    7 -> (oldState as CreatorCallHistoryState).copy(
  deleteConfirmationDialog = false,
)
    // Lowers the refreshApiAfterDelete flag that cases 11 and 12 raise.
    8 -> (oldState as CreatorCallHistoryState).copy(refreshApiAfterDelete = false)
    // Cases 9 and 10 only drop the selection, while 11 and 12 also raise refreshApiAfterDelete.
    9 -> (oldState as CreatorCallHistoryState).copy(selectedItems = emptyList())
    10 -> (oldState as CreatorCallHistoryState).copy(selectedItems = emptyList())
    // Gives the same result as case 12.
    11 -> (oldState as CreatorCallHistoryState).copy(
  selectedItems = emptyList(),
  refreshApiAfterDelete = true,
)
    // Clears the selection and asks the list to reload.
    12 -> (oldState as CreatorCallHistoryState).copy(selectedItems = emptyList(), refreshApiAfterDelete = true)
    // This fixed list of ids goes through optionById, and the menu keeps the list's order.
    13 -> (oldState as CreatorProfileState).copy(optionList = listOf(14, 0, 12, 16, 15, 2, 3, 4, 6).map { optionById(it) })
    // Cases 14 to 16 change loadingState alone; 15 and 16 give identical results.
    14 -> (oldState as CreatorProfileState).copy(loadingState = LoadingState.LOADING)
    // Loading, or failed (after a network error or any other error). Several indices write the same
    // value.
    15 -> (oldState as CreatorProfileState).copy(loadingState = LoadingState.FAILED)
    16 -> (oldState as CreatorProfileState).copy(loadingState = LoadingState.FAILED)
    // Cases 17 and 18 both blank the message that case 12 of ProfileTextStateUpdate writes.
    17 -> (oldState as CreatorProfileState).copy(stateMessage = "")
    18 -> (oldState as CreatorProfileState).copy(stateMessage = "")
    // Only case 19 sets LOADING; cases 20 to 23 all set FAILED.
    19 -> (oldState as EditProfileInterestsViewModel.State).copy(loadingState = LoadingState.LOADING)
    20 -> (oldState as EditProfileInterestsViewModel.State).copy(loadingState = LoadingState.FAILED)
    21 -> (oldState as EditProfileInterestsViewModel.State).copy(loadingState = LoadingState.FAILED)
    22 -> (oldState as EditProfileInterestsViewModel.State).copy(loadingState = LoadingState.FAILED)
    23 -> (oldState as EditProfileInterestsViewModel.State).copy(loadingState = LoadingState.FAILED)
    // Same flag reset as case 8, but on UserCallHistoryState.
    24 -> (oldState as UserCallHistoryState).copy(refreshApiAfterDelete = false)
    // The nested copy keeps the other fields of showOnlineOnAppOpen and marks it consumed, empties
    // creatorList and sets dismissUi; cases 25, 26 and 27 are identical.
    25 -> (oldState as UserCallHistoryState).let { state -> state.copy(showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(isConsumed = true, creatorList = emptyList(), dismissUi = true)) }
    26 -> (oldState as UserCallHistoryState).let { state -> state.copy(showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(isConsumed = true, creatorList = emptyList(), dismissUi = true)) }
    27 -> (oldState as UserCallHistoryState).let { state -> state.copy(showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(isConsumed = true, creatorList = emptyList(), dismissUi = true)) }
    // Clears the selection without raising refreshApiAfterDelete, unlike cases 11 and 12.
    28 -> (oldState as UserCallHistoryState).copy(selectedItems = emptyList())
    else -> (oldState as UserCallHistoryState).copy(isDropDownOpen = true)
  } as S
}
