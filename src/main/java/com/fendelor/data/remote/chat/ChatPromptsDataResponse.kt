/*
 * Wraps an optional list of prompt strings; a missing prompts key decodes as null.
 */
package com.fendelor.data.remote.chat

import kotlinx.serialization.Serializable

@Serializable
data class ChatPromptsDataResponse(
    val prompts: List<String>? = null
)
