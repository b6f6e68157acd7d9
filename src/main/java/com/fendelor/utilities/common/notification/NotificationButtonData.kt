/*
 * Serializable button description whose three optional strings use the short JSON keys shown, so
 * any key absent from the input decodes to null.
 */
package com.fendelor.utilities.common.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationButtonData(
    @SerialName("tit") val title: String? =null,
    @SerialName("re") val payload: String? = null,
    @SerialName("clr") val textColor: String? =null
)
