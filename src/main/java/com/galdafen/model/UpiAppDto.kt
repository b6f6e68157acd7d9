/*
 * Holds one UPI app's name, package and mandate or pay support, with defaults so that missing JSON
 * keys still decode.
 */
package com.galdafen.model

import kotlinx.serialization.Serializable

@Serializable
data class UpiAppDto(
    val appName: String = "Unknown",
    val packageName: String = "Unknown",
    val supportsMandate: Boolean = false,
    val supportsPay: Boolean = false,
)
