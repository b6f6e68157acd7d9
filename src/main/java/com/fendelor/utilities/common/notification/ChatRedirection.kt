/*
 * Carries chat redirection details. Every field defaults to null, so any may be absent from input,
 * and callId is read and written under the key clid.
 */
package com.fendelor.utilities.common.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatRedirection(
    val chatId:String? = null,
    @SerialName("clid")
    val callId: Long? = null,
    val isFromNotification: Boolean? = null,
) : SpecificRedirectionData
