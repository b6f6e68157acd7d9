/*
 * Serializable reply whose three fields each default to null when missing from input.
 */
package com.fendelor.data.local.auth

import kotlinx.serialization.Serializable

@Serializable
data class VerifyResponse
    (
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val authType: String? = null
)
