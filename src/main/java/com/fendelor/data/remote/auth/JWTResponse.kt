/*
 * Maps a deserialized token response to the local token model.
 */
package com.fendelor.data.remote.auth

import com.fendelor.data.local.auth.JWTLocal
import kotlinx.serialization.Serializable

@Serializable
internal data class JWTResponse(val jwt: String? = null) {
    /**
     * A null jwt becomes an empty token.
     */
    fun toLocal() = JWTLocal(jwtToken = jwt.orEmpty())
}
