/*
 * Each invocation calls the view model's getProfileDetails.
 */
package com.fendelor.home.composable.profile.creator

import com.fendelor.home.viewmodel.profile.creator.CreatorProfileMainViewModel

internal class LoadProfileDetailsAction(private val viewModel: CreatorProfileMainViewModel) :
    Function0<kotlin.Unit> {
    override fun invoke() {
        this.viewModel.getProfileDetails()
    }
}
