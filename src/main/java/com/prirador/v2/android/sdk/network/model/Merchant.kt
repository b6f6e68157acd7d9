/*
 * Groups a nullable Config with two nullable strings, loginURI and priradorId.
 */
package com.prirador.v2.android.sdk.network.model

data class Merchant(
    val config: Config?,
    val loginURI: String?,
    val priradorId: String?
)
