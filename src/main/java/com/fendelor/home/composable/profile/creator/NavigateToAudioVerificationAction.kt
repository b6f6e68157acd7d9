/*
 * On invocation, posts a NavigateToAudioVerification effect carrying a value read from
 * dataStoreManager.
 */
package com.fendelor.home.composable.profile.creator

import com.fendelor.data.sideEffect.profile.CreatorProfileSideEffect
import com.fendelor.home.viewmodel.profile.creator.CreatorProfileMainViewModel

internal class NavigateToAudioVerificationAction(private val viewModel: CreatorProfileMainViewModel) :
    Function0<kotlin.Unit> {
    override fun invoke() {
        viewModel.postSideEffect(
            CreatorProfileSideEffect.NavigateToAudioVerification(viewModel.dataStoreManager.getData(20, "")),
        )
    }
}
