/*
 * Starts editing the profile from the banner. On each call it builds an EditProfile side effect
 * from the current state, then records a "profile_edit_profile" analytics action.
 */
package com.fendelor.home.composable.profile.creator

import com.fendelor.data.sideEffect.profile.CreatorProfileSideEffect
import com.fendelor.home.viewmodel.profile.creator.CreatorProfileMainViewModel

internal class EditProfileAction(private val viewModel: CreatorProfileMainViewModel) :
    Function0<kotlin.Unit> {
    override fun invoke() {
        // The state is read at invocation time, so the route gets values as of the click.
        // Arguments are positional and must follow the constructor's order.
        val state = viewModel.state.value
        viewModel.postSideEffect(
            CreatorProfileSideEffect.EditProfile(
                state.user.avatar,
                state.user.dateOfBirth,
                state.user.name,
                state.isEditable,
                state.nameEditMessage,
                state.accountVerified,
                state.editNameEndDuration,
                state.pageSource,
            ),
        )
        viewModel.trackProfileAction("profile_edit_profile", viewModel.state.value.pageSource)
    }
}
