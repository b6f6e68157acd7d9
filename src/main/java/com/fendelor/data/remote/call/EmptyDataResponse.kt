/*
 * Deserialized reply with only an optional message, mapped to a local model whose message is
 * always empty.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.EmptyDataLocal
import kotlinx.serialization.Serializable

@Serializable
data class EmptyDataResponse(
    val message: String? = null
) {
    fun toLocal(): EmptyDataLocal {
        return EmptyDataLocal(
            message = ""
        )
    }
}
