/*
 * Holds the fields of a profile edit request, serialized to JSON under short key names; dob and
 * isNameChanged default to null.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EditProfileBody(
    @SerialName("nm") val name: String,
    @SerialName("dob") val dob: String? = null,
    @SerialName("avt") val avatar: String,
    @SerialName("dnmchg") val isNameChanged: Boolean? = null,
)
