/*
 * Decodes one creator interest entry from compact JSON keys and turns it into the local model
 * through toLocal.
 */
package com.fendelor.data.remote.profile

import com.fendelor.data.local.profile.CreatorInterestsDataLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property may be absent from the JSON; toLocal replaces null with empty text, false or 0,
 * so the local object holds no nulls.
 */
@Serializable
data class CreatorInterestsDataResponse(
    @SerialName("intr")
    val interest: String? = null,
    @SerialName("isel")
    val isSelected: Boolean? = null,
    @SerialName("intrid")
    val interestId: Int? = null
) {
    /** Maps this network model to the local data object. */
    fun toLocal(): CreatorInterestsDataLocal = CreatorInterestsDataLocal(
        interest = this.interest ?: "",
        isSelected = this.isSelected ?: false,
        interestId = this.interestId ?: 0
    )
}
