/*
 * Used for the banner's try-now action. Each invocation calls getProfileDetails.
 */
package com.fendelor.home.composable.profile.creator

import com.fendelor.home.viewmodel.profile.creator.CreatorProfileMainViewModel

internal class RetryLoadProfileAction(private val viewModel: CreatorProfileMainViewModel) :
    Function0<kotlin.Unit> {
    override fun invoke() {
        this.viewModel.getProfileDetails()
    }
}
