/*
 * Serializable remote footer whose nullable fields are given defaults when mapped to the local
 * model.
 */
package com.fendelor.data.remote.profile

import com.fendelor.data.local.profile.CallHistoryFooterLocal
import kotlinx.serialization.Serializable

@Serializable
data class CreatorCallHistoryFooter(
    val type: Int? = null,
    val value: String? = null,
) {
    /**
     * Nulls are replaced before construction; for example, a missing type becomes 1.
     */
    fun toLocal() = CallHistoryFooterLocal(
        type ?: 1,
        value ?: "",
    )
}
