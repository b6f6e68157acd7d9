/*
 * Holds a serialized language payload with two language lists and two chosen ids, and converts it
 * into its local counterpart.
 */
package com.fendelor.data.remote.onboarding

import com.fendelor.data.local.onboarding.LanguageLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LanguageRemote(
    @SerialName("prl")
    val primaryList: List<LanguageListRemote>? = null,
    @SerialName("srl")
    val secondaryList: List<LanguageListRemote>? = null,
    @SerialName("prid")
    val primaryLanguageId: Long? = null,
    @SerialName("scid")
    val secondaryLanguageId: Long? = null
) {
    /**
     * Fills every absent field with a default: null lists become empty lists, and null ids become
     * -1. For example, a payload without primaryLanguageId yields -1.
     */
    fun toLocal(): LanguageLocal =
        LanguageLocal(
            primaryList = primaryList?.map { item -> item.toLocal() } ?: emptyList(),
            secondaryList = secondaryList?.map { item -> item.toLocal() } ?: emptyList(),
            primaryLanguageId = primaryLanguageId ?: -1,
            secondaryLanguageId = secondaryLanguageId ?: -1
        )
}
