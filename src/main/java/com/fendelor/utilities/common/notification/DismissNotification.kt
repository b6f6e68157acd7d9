/*
 * Serializable redirection that carries the Int id of the notification to dismiss.
 */
package com.fendelor.utilities.common.notification

import kotlinx.serialization.Serializable

@Serializable
data class DismissNotification(
    val notificationId: Int
):SpecificRedirectionData
