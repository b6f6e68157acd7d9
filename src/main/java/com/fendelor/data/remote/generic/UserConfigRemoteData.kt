/*
 * Reads JSON keys exp and conf into experiment and config lists, each null when absent.
 */
package com.fendelor.data.remote.generic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserConfigRemoteData(
    @SerialName("exp") val userExperiements: List<UserExperiementResponse>? = null,
    @SerialName("conf") val userConfig: List<UserConfigResponse>? = null
)
