/*
 * Serializable payload whose duration is written under the JSON key dur and size under size.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatUploadApiBody(
    @SerialName("dur")
    val duration: Long,
    val size: Long
)
