/*
 * Holds a deeplink string with validity, intended user role and action.
 */
package com.fendelor.data.data.others

import com.fendelor.data.data.annotations.DeeplinkAction
import com.fendelor.data.data.annotations.UserRole

/**
 * isValid defaults to true, so only an explicit false marks it invalid.
 */
data class ValidatedDeeplink(
    val isValid: Boolean = true,
    val deeplink: String,
    @UserRole
    val intendedUserRole: Int = 2,
    @DeeplinkAction
    val action: Int = 1
)
