/*
 * Holds the notify-users state: a loading state, two visibility flags and the user entries, all
 * starting empty or hidden.
 */
package com.fendelor.data.state.call

import com.fendelor.data.local.call.NotifyUserDataLocal
import com.fendelor.utilities.annotations.LoadingState

data class NotificationUserData(
    @LoadingState val loadingState: Int = 0,
    val showNotificationUsers: Boolean = false,
    val showNotifyTooltip: Boolean = false,
    val notificationUserList: List<NotifyUserDataLocal> = listOf()
)
