/*
 * Carries a serialized title and subtitle, each null when the payload omits it.
 */
package com.fendelor.data.remote.onboarding

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayerTextsRemote(
    @SerialName("ttl")
    val title: String? = null,
    @SerialName("subttl")
    val subTitle: String? = null,

    )
