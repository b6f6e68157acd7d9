/*
 * Lists the onboarding profile actions; each subclass wraps the ActionValue of the same kind, and
 * the sealed base lets a when over ActionType cover every case.
 */
package com.fendelor.data.local.onboarding

sealed class ActionType {
    data class SetUserNickName(val nickNameWrapper: ActionValue.UserNickName) : ActionType()
    data class SetUserGender(val genderWrapper: ActionValue.UserGender) : ActionType()
    data class SetUserBirthday(val birthdayWrapper: ActionValue.UserBirthday) : ActionType()
    data class SetUserAvatar(val avatarWrapper: ActionValue.UserAvatar) : ActionType()
}
