package com.fendelor.home.viewmodel.profile

import com.fendelor.data.state.profile.CreatorCallHistoryState
import com.fendelor.data.state.profile.CreatorProfileState
import com.fendelor.data.state.profile.EditProfileState
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.helpers.interestById
import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsViewModel

// profile reset state update

class ProfileResetStateUpdate(val caseIndex: Int) : Function1<Any?, Any?> {
  /**
   * A caseIndex outside 0..28 sets isLoadingMore on a UserCallHistoryState. If p0 is not the type
   * a case expects, the cast throws.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p0: Any?): Any? = when (caseIndex) {
    0 -> (p0 as EditProfileState).copy(dobValidationMessage = "")
    1 -> (p0 as EditProfileState).copy(dobYear = "", dobEditingState = 1)
    2 -> (p0 as EditProfileState).copy(showDeleteDialog = false)
    3 -> (p0 as EditProfileState).copy(dobMonth = "", dobEditingState = 1)
    4 -> (p0 as EditProfileState).copy(showDeleteDialog = true)
    5 -> (p0 as EditProfileState).copy(showDeleteDialog = false)
    6 -> (p0 as CreatorCallHistoryState).copy(
  purchaseCoinsEnabled = true,
)
    7 -> (p0 as CreatorCallHistoryState).copy(
  purchaseCoinsEnabled = false,
)
    8 -> (p0 as CreatorCallHistoryState).copy(showRowShimmer = false)
    9 -> (p0 as CreatorCallHistoryState).copy(incomingRows = emptyList())
    10 -> (p0 as CreatorCallHistoryState).copy(incomingRows = emptyList())
    11 -> (p0 as CreatorCallHistoryState).copy(
  filterDateRanges = emptyMap(),
  showRowShimmer = true,
)
    // Clears the rows along with the date ranges and turns the shimmer on.
    12 -> (p0 as CreatorCallHistoryState).copy(filterDateRanges = emptyMap(), incomingRows = emptyList(), showRowShimmer = true)
    // This fixed list of ids goes through interestById, and the selection keeps the list's order.
    13 -> (p0 as CreatorProfileState).copy(selectedInterestIds = listOf(14, 0, 12, 16, 15, 2, 3, 4, 6).map { interestById(it) })
    14 -> (p0 as CreatorProfileState).copy(pendingInterests = 0)
    // The pending counters here are only ever set to 0, -1 or -2. Several indices write the same
    // value.
    15 -> (p0 as CreatorProfileState).copy(pendingInterests = -2)
    16 -> (p0 as CreatorProfileState).copy(pendingInterests = -1)
    17 -> (p0 as CreatorProfileState).copy(updateProfileSuccessMessage = "")
    18 -> (p0 as CreatorProfileState).copy(updateProfileSuccessMessage = "")
    19 -> (p0 as EditProfileInterestsViewModel.State).copy(pending = 0)
    20 -> (p0 as EditProfileInterestsViewModel.State).copy(pending = -1)
    21 -> (p0 as EditProfileInterestsViewModel.State).copy(pending = -2)
    22 -> (p0 as EditProfileInterestsViewModel.State).copy(pending = -1)
    23 -> (p0 as EditProfileInterestsViewModel.State).copy(pending = -2)
    24 -> (p0 as UserCallHistoryState).copy(showRowShimmer = false)
    // The nested copy keeps every other field of showOnlineOnAppOpen. Cases 25 to 27 give the same
    // result.
    25 -> (p0 as UserCallHistoryState).let { state -> state.copy(showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(isOnlineRequested = true, creators = emptyList(), isNavigateToOnlineSettings = true)) }
    26 -> (p0 as UserCallHistoryState).let { state -> state.copy(showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(isOnlineRequested = true, creators = emptyList(), isNavigateToOnlineSettings = true)) }
    27 -> (p0 as UserCallHistoryState).let { state -> state.copy(showOnlineOnAppOpen = state.showOnlineOnAppOpen.copy(isOnlineRequested = true, creators = emptyList(), isNavigateToOnlineSettings = true)) }
    28 -> (p0 as UserCallHistoryState).copy(rows = emptyList())
    else -> (p0 as UserCallHistoryState).copy(isLoadingMore = true)
  }
}
