/*
 * Serializable holder for an optional error code and message, each defaulting to null.
 */
package com.fendelor.data.local.auth

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val errorCode: String? = null,
    val errorMessage: String? = null,
)
