/*
 * Serializable pairing of an optional VerifyResponse and optional status code, both defaulting to
 * null.
 */
package com.fendelor.data.local.auth

import kotlinx.serialization.Serializable

@Serializable
data class VerifyData(
    val response: VerifyResponse? = null,
    val statusCode: Int? = null
)
