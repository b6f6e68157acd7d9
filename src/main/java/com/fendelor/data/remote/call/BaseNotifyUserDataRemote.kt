/*
 * Serializable wrapper holding an optional list of NotifyUserDataRemote entries.
 */
package com.fendelor.data.remote.call

import kotlinx.serialization.Serializable

@Serializable
data class BaseNotifyUserDataRemote(
    val users: List<NotifyUserDataRemote>? = null
)
