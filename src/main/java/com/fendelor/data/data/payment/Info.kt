/*
 * Holds optional payment details, serialized under short JSON keys.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so any absent key still decodes.
 */
@Serializable
data class Info(
    @SerialName("cF")
    val cardFingerprint: String? = null,
    @SerialName("vpa")
    val customUpiID: String? = null,
    @SerialName("pkg")
    val pkgName: String? = null,
)
