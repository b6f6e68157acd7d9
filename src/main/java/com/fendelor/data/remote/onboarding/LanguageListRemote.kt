/*
 * Holds one language entry decoded from short JSON keys and converts it to the local model with
 * non-null values.
 */
package com.fendelor.data.remote.onboarding

import com.fendelor.data.local.onboarding.LanguageListLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LanguageListRemote(
    @SerialName("id")
    val id: Long? = null,
    @SerialName("txt")
    val title: String? = null,
    @SerialName("stxt")
    val subTitle: String? = null,
    @SerialName("img")
    val image: String? = null,
    @SerialName("ch")
    val character: String? = null,
) {
    /**
     * A missing id becomes -1 and each missing text field an empty string, so a payload with only
     * txt gives id -1 and blank other texts.
     */
    fun toLocal(): LanguageListLocal {
        return LanguageListLocal(
            id = id?:-1,
            title = title?:"",
            subTitle = subTitle?:"",
            image = image?:"",
            character = character?:""
        )
    }
}
