/*
 * Holds an optional first-time flag and title, and either key missing from the serialized input
 * decodes to null.
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FirstTimeMessage(
    @SerialName("isft")
    val isFirstTime: Boolean? = null,
    @SerialName("t")
    val title: String? = null
)
