/*
 * Unannotated holder for a single non-null JWT token string.
 */
package com.fendelor.data.local.auth

data class JWTLocal(
    val jwtToken: String
)
