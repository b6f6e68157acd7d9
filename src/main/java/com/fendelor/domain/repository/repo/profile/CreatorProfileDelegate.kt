/*
 * Declares creator profile operations as suspend calls wrapped in Result: fetching the profile,
 * reading a user's interests, and setting that user's interests from a list of interest ids.
 */
package com.fendelor.domain.repository.repo.profile

import com.fendelor.data.local.profile.CreatorInterestsDataLocal
import com.fendelor.data.local.profile.CreatorProfileDataLocal
import com.fendelor.data.local.profile.CreatorUpdatedInterestsDataLocal

interface CreatorProfileDelegate {
    suspend fun getCreatorProfile(): Result<CreatorProfileDataLocal>
    suspend fun getCreatorInterests(userId: String): Result<List<CreatorInterestsDataLocal>>
    suspend fun setCreatorInterests(
        interestIds: List<Int>,
        userId: String
    ): Result<List<CreatorUpdatedInterestsDataLocal>>
}
