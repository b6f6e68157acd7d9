/*
 * Holds one timestamped volume sample and maps it to the remote type, passing timeStamp, vad and
 * volume by position in that order.
 */
package com.fendelor.data.local.call

import com.fendelor.data.remote.apiBody.VolumeDataRemote

data class AgoraVolumeData(
    val timeStamp : Long,
    val vad: Long,
    val volume  :Long,
){
    fun toRemote() : VolumeDataRemote{
        return VolumeDataRemote(timeStamp,vad,volume)
    }
}
