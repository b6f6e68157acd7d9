/*
 * Carries chat profile limits plus nested user and creator-education data, decoded by
 * kotlinx.serialization from short JSON keys.
 */
package com.fendelor.data.remote.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object missing any key still decodes.
 */
@Serializable
data class ChatProfileRemote(
    @SerialName("ud") val userDTO: ChatUserRemote? = null,
    @SerialName("mcl") val maxCharLimit: Long? = null,
    @SerialName("mard") val maxAudioRecordDuration: Long? = null,
    @SerialName("pd") val pingDuration: Long? = null,
    @SerialName("cEdu") val creatorEducation: CreatorEducationRemote? = null,

)
