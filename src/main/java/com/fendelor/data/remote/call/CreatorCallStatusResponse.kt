/*
 * Reads an optional call timer from JSON and maps it to the local call status.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.CreatorCallStatusLocal
import kotlinx.serialization.Serializable

@Serializable
data class CreatorCallStatusResponse(
    val timer: Long? = null
) {
    /**
     * A missing or null timer becomes 0L.
     */
    fun toLocal(): CreatorCallStatusLocal {
        return CreatorCallStatusLocal(
            timer = timer ?: 0L
        )
    }
}
