/*
 * Toggles one interest in the edit-interests view model, saving the new list only while at most
 * three interests stay selected and otherwise posting a toast side effect.
 */
package com.fendelor.home.composable.profile.creator

import com.fendelor.data.local.profile.CreatorInterestsDataLocal
import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsViewModel

internal class InterestToggleHandler(
    private val viewModel: EditProfileInterestsViewModel
) : (CreatorInterestsDataLocal) -> Unit {

    override fun invoke(selectedItem: CreatorInterestsDataLocal) {

        val clicked = selectedItem.interest

        val state = viewModel.state.value

        // Entries are matched by their interest value, so every entry equal to the clicked one
        // flips.
        val updatedList = state.interestsList.map {
            if (it.interest == clicked) {
                it.copy( isSelected = !it.isSelected )
            } else it
        }

        val selectedCount = updatedList.count { it.isSelected }

        // The count is taken after the toggle, so with three selected, clicking a fourth gives 4
        // and is rejected with state unchanged.
        if (selectedCount <= 3) {
            viewModel.updateState { it.copy(
                interestsList = updatedList
            ) }
        } else {
            viewModel.postSideEffect(
                EditProfileInterestsViewModel.SideEffects.ShowToast(
                    "Maximum 3 interests allowed"
                )
            )
        }
    }
}
