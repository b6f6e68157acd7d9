/*
 * Serializable sample pairing a timestamp with vad and volume values, read from keys ts, vad and
 * vol.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VolumeDataRemote(
    @SerialName("ts") val timeStamp: Long,
    @SerialName("vad") val vad: Long,
    @SerialName("vol") val volume: Long,
)
