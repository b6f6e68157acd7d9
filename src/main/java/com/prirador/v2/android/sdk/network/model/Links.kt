/*
 * Holds two nullable strings, privacyPolicy and tnc.
 */
package com.prirador.v2.android.sdk.network.model

data class Links(
    val privacyPolicy: String?,
    val tnc: String?
)
