/*
 * Serializable wrapper for one optional token string, left null when the token is absent.
 */
package com.fendelor.data.local.auth

import kotlinx.serialization.Serializable

@Serializable
data class TokenData(
    val token: String? = null
)
