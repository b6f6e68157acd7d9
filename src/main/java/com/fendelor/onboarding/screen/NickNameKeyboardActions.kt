/*
 * Handles the keyboard action of the nickname field and is passed where Compose expects a function
 * of KeyboardActionScope. With skipValidation it finishes sign-up at once, using the current
 * nickname and the "proceed" action. Otherwise it asks the nickname view model whether the name is
 * valid. A valid name is recorded on the shared onboarding view model before onComplete runs, and
 * an invalid one is only validated again.
 */
package com.fendelor.onboarding.screen

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.onboarding.ActionType
import com.fendelor.data.local.onboarding.ActionValue
import com.fendelor.data.state.NickNameState
import com.fendelor.onboarding.viewModel.NickNameScreenViewModel

class NickNameKeyboardActions (private val skipValidation: Boolean, private val nickNameViewModel: NickNameScreenViewModel, private val connectoViewModel: ConnectoViewModel, private val onComplete: () -> Unit, private val pageId: Long, private val pageSource: String, private val nickNameState: MutableState<NickNameState>) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        if (skipValidation) {
            nickNameViewModel.finishSignUpForUser(
                pageId,
                nickNameState.value.nickName,
                "proceed",
                pageSource
            )
        } else {
            // The check reads view model state, while the recorded value is taken from
            // nickNameState.
            if (nickNameViewModel.isNickNameValid()) {
                val boardingAction = ActionType.SetUserNickName(ActionValue.UserNickName(nickNameState.value.nickName))
                connectoViewModel.onOnboardingAction(boardingAction)
                onComplete()
            } else {
                // On an invalid name nothing is recorded and onComplete is not called. Only
                // validation runs again on the current text.
                nickNameViewModel.validateNickName(nickNameState.value.nickName)
            }
        }
    }
}
