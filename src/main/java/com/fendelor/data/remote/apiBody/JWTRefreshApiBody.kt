/*
 * Serializable request body holding one refresh token, encoded under its property name
 * refreshToken.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.Serializable

@Serializable
data class JWTRefreshApiBody(
    val refreshToken: String
)
