/*
 * Reads a creator's lobby and call prompt lists from the JSON keys "lobby" and "call", then
 * converts each list to the local model.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.CreatorCallPromptsLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatorCallPromptsResponse(
    @SerialName("lobby")
    val lobbyPrompts: List<CallPromptsResponse>? = null,
    @SerialName("call")
    val callPromptResponses: List<CallPromptsResponse>? = null,

    ) {

    /**
     * A missing or null list becomes an empty list, so the local model never holds null.
     */
    fun toLocal() = CreatorCallPromptsLocal(
        lobbyPrompts = lobbyPrompts?.map { it.toLocal() } ?: emptyList(),
        callPrompts = callPromptResponses?.map { it.toLocal() } ?: emptyList()
    )

}
