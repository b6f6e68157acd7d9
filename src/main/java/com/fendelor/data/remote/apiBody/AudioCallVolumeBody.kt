/*
 * Serializable payload pairing a call ID with volume data, written under the JSON keys cid and vd.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AudioCallVolumeBody(
    @SerialName("cid")
    val callId: Long,

    @SerialName("vd")
    val volumeData: List<VolumeDataRemote>
)
