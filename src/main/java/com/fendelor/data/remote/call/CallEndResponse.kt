/*
 * Serializable call-end payload whose toLocal fills missing fields with defaults for CallEndLocal.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.CallEndLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CallEndResponse(
    val duration: Long? = null,
    @SerialName("msg")
    val endCallReason: String? = null
) {
    fun toLocal(): CallEndLocal {
        // A null duration becomes 0 and a null reason, read from the JSON key "msg", becomes
        // empty.
        return CallEndLocal(
            duration = duration ?: 0,
            endCallReason = endCallReason ?: ""
        )
    }
}
