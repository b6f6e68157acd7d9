/*
 * Converts deserialized phone number limits to a local model with non-null bounds.
 */
package com.fendelor.data.remote.auth

import com.fendelor.data.local.auth.PhoneLimitLocal
import kotlinx.serialization.Serializable

@Serializable
data class PhoneLimitRemote(
    val min: Int? = null,
    val max: Int? = null
) {
    /**
     * Each missing bound becomes 0.
     */
    fun toLocal() = PhoneLimitLocal(min = min ?: 0, max = max ?: 0)
}
