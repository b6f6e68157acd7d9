/*
 * Carries two optional campaign identifiers, serialized under the keys "cn" and "cIId", as
 * redirection data. Instances are compared, hashed and printed by both values together.
 */
package com.fendelor.utilities.common.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CreatorLeaderboardRedirection(
    @SerialName("cn") val campaignId: String? = null,
    @SerialName("cIId") val campaignInternalId: String? = null
) : SpecificRedirectionData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreatorLeaderboardRedirection) return false
        if (campaignId != other.campaignId) return false
        if (campaignInternalId != other.campaignInternalId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = campaignId?.hashCode() ?: 0
        // Combines the two hashes as 31 * first + second, with null counted as 0. For example,
        // both null gives 31*0+0 = 0; swapping the values generally changes the result.
        result = 31 * result + (campaignInternalId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CreatorLeaderboardRedirection(campignId=$campaignId, campignInternalId=$campaignInternalId)"
    }
}
