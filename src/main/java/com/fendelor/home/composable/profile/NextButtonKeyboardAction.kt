/*
 * Submits the edit-profile form from the keyboard action, but only while nextButtonState is 0.
 */
package com.fendelor.home.composable.profile

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.State
import com.fendelor.data.state.profile.EditProfileState
import com.fendelor.home.viewmodel.profile.EditProfileViewModel

internal class NextButtonKeyboardAction(
    private val buttonState: State<EditProfileState>,
    private val viewModel: EditProfileViewModel
) : (KeyboardActionScope) -> Unit {
    override fun invoke(it: KeyboardActionScope) {
        // The state is read when the key is pressed, so the current value decides.
        if (buttonState.value.nextButtonState == 0) {
            viewModel.onSubmitData()
        }
    }
}
