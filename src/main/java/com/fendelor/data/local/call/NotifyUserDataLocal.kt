/*
 * A notify entry whose isNotified is an Int marked with the ButtonState annotation, defaulting to
 * 0.
 */
package com.fendelor.data.local.call

import com.fendelor.data.data.annotations.ButtonState

data class NotifyUserDataLocal(
    val userId: Long = 0,
    val userName: String = "",
    val avatar: String = "",
    @ButtonState val isNotified: Int = 0
)
