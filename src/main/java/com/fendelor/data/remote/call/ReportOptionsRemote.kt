/*
 * Serializable report option whose fields may be absent; toLocal turns it into the local model.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.ReportOptionsLocal
import kotlinx.serialization.Serializable

@Serializable
data class ReportOptionsRemote(
    val id: Int? = null,
    val title: String? = null
) {
    /**
     * A missing id takes the caller's defaultId and a missing title becomes an empty string.
     */
    fun toLocal(defaultId: Int) =
        ReportOptionsLocal(id = id ?: defaultId, title = title ?: "")
}
