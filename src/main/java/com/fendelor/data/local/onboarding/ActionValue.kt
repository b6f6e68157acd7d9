/*
 * Wraps each onboarding profile value in its own subclass; the gender is an Int marked with the
 * Gender annotation, and the birthday is kept as a String.
 */
package com.fendelor.data.local.onboarding

import com.fendelor.data.data.annotations.Gender

sealed class ActionValue {
    data class UserNickName(val nickName: String) : ActionValue()
    data class UserGender(@Gender val gender: Int) : ActionValue()
    data class UserBirthday(val dob: String) : ActionValue()
    data class UserAvatar(val avatar: String) : ActionValue()

}
