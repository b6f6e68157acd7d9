/*
 * Serializable title and message pair; only title has a default value.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.Serializable

@Serializable
data class InformationMessage(
    val title: String? = null,
    val message: String?
)
