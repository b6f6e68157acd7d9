/*
 * Serializable language entry; every field has a default, so kotlinx decoding accepts input with
 * missing keys.
 */
package com.fendelor.data.local.onboarding

import kotlinx.serialization.Serializable

@Serializable
data class LanguageListLocal(
    val id: Long = -1,
    val title: String = "",
    val subTitle: String = "",
    val image: String = "",
    val character: String = "",
)
