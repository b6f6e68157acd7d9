/*
 * Serializable payload of avatar URLs, converted by toLocal into the local onboarding model.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.onboarding.AvatarResponseLocal
import kotlinx.serialization.Serializable

@Serializable
data class AvatarResponse(
    val avatarsUrl: List<String>? = null
) {
    fun toLocal() : AvatarResponseLocal {
        // A missing (null) URL list becomes an empty list.
        return AvatarResponseLocal(
            avatarsUrl ?: emptyList()
        )
    }
}
