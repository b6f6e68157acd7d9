/*
 * Decodes a record pairing a user id with an interest id and converts it to the local model
 * through toLocal.
 */
package com.fendelor.data.remote.profile

import com.fendelor.data.local.profile.CreatorUpdatedInterestsDataLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing fields decode as null, and toLocal maps each null to 0, so locally an absent id and a
 * real 0 look the same.
 */
@Serializable
data class CreatorUpdatedInterestsDataResponse(
        @SerialName("id")
        val id: Int? = null,
        @SerialName("userid")
        val userId: Int? = null,
        @SerialName("interestid")
        val interestId: Int? = null
){
    /** Maps this network model to the local data object. */
    fun toLocal(): CreatorUpdatedInterestsDataLocal = CreatorUpdatedInterestsDataLocal(
        id = this.id ?: 0,
        userId = this.userId ?: 0,
        interestId = this.interestId ?: 0
    )
}
