/*
 * Language update payload serialized as priLang, secLang and priLangTxt; the secondary id defaults
 * to -1, while the other two default to null.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateLanguageBody(
    @SerialName("priLang")
    val primaryLanguageId: Long? = null,
    @SerialName("secLang")
    val secondaryLanguageId: Long? = -1,
    @SerialName("priLangTxt")
    val primaryLangText: String? = null,
)
