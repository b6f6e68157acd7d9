/*
 * Parses call prompt text from short JSON keys and converts it to the local model, turning each
 * missing field into an empty string.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.CallPromptsLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CallPromptsResponse(
    @SerialName("ic") val icon: String? = null,
    @SerialName("t") val title: String? = null,
    @SerialName("st") val subTitle: String? = null,
) {
    fun toLocal() = CallPromptsLocal(
        icon = icon ?: "",
        title = title ?: "",
        subTitle = subTitle ?: ""
    )
}
