/*
 * Maps a serialized delete-all-calls reply, whose count may be absent, onto the local model.
 */
package com.fendelor.data.remote.profile

import com.fendelor.data.local.profile.DeleteAllCallLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteAllCallResponse(
    @SerialName("deletedCalls") val deleteCallCount: Long? = null
) {
    /**
     * A missing count becomes 0 rather than null.
     */
    fun toLocal(): DeleteAllCallLocal = DeleteAllCallLocal(
       deleteCallCount = deleteCallCount ?: 0
    )
}
