/*
 * Reduces a ConnectoState by putting in a copy of the captured user with one field, picked by
 * mode, taken from the captured action.
 */
package com.fendelor.commonui.viewmodel

import com.fendelor.data.local.onboarding.ActionType
import com.fendelor.data.state.ConnectoState
import com.fendelor.data.state.OnboardingUser

// mode 0 applies the avatar, 1 the birthday, anything else the nickname of the given action.
class OnboardingUserUpdater(
    private val user: OnboardingUser,
    private val action: ActionType,
    private val mode: Int
) : (ConnectoState) -> ConnectoState {
    override fun invoke(state: ConnectoState): ConnectoState {
        // The copy starts from the user given to the constructor, not from state.onboardingUser.
        return state.copy(
            onboardingUser = when (mode) {
                // If the mode and the action type do not match, invoking this throws
                // ClassCastException.
                0 -> user.copy(avatarUrl = (action as ActionType.SetUserAvatar).avatarWrapper.avatar)
                1 -> user.copy(dateOfBirth = (action as ActionType.SetUserBirthday).birthdayWrapper.dob)
                else -> user.copy(nickName = (action as ActionType.SetUserNickName).nickNameWrapper.nickName)
            }
        )
    }
}
