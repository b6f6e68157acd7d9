/*
 * Holds four nullable string fields, each defaulting to null, so kotlinx.serialization can decode
 * input that omits any of them.
 */
package com.fendelor.data.local.auth

import kotlinx.serialization.Serializable

@Serializable
data class OneTapResponse(
    val token: String? = null,
    val userId: String? = null,
    val status: String? = null,
    val idToken: String? = null
) {
    override fun toString(): String {
        return "OneTapResponse(token=$token, userId=$userId, status=$status, idToken=$idToken)"
    }
}
