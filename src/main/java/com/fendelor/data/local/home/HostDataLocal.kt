/*
 * Holds one host's profile and pricing as an immutable value that kotlinx.serialization can encode
 * and decode, and that Compose treats as stable.
 */
package com.fendelor.data.local.home

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * The last four fields have defaults, so input that omits them still decodes; every other field
 * must be present.
 */
@Serializable
@Immutable
data class HostDataLocal(
    val id: Long,
    val age: Int,
    val rating: String,
    val avatar: String,
    val name: String,
    val rate: Float,
    val rateBeforeDiscount: Float,
    val currency: String,
    val status: String,
    val tier: Int,
    val category: List<String>,
    val primaryLanguage: String,
    val secondaryLanguage: String,
    val location: String,
    val info: String = "",
    val sessionId: Long = 0,
    val tag: String = "",
    val description: String = "",
)
