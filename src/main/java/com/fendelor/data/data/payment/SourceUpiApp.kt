/*
 * Deserializes an app's name and package id from the keys nm and pkid, each null when absent.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SourceUpiApp(
    @SerialName("nm")
    val appName: String? = null,
    @SerialName("pkid")
    val appPackageId: String? = null
)
