/*
 * Provides creator profile operations by calling CreatorProfileApi and passing each response, with
 * a mapping lambda, to the inherited getLocalResponse, which returns a Result of local models.
 * ProfileRepoImpl forwards its CreatorProfileDelegate members to this class.
 */
package com.fendelor.domain.repository.impl.profile

import com.fendelor.data.local.profile.CreatorInterestsDataLocal
import com.fendelor.data.local.profile.CreatorProfileDataLocal
import com.fendelor.data.local.profile.CreatorUpdatedInterestsDataLocal
import com.fendelor.domain.apiService.profile.CreatorProfileApi
import com.fendelor.domain.repository.base.BaseConverter
import com.fendelor.domain.repository.repo.profile.CreatorProfileDelegate
import javax.inject.Inject

class CreatorProfileDelegateImpl @Inject constructor(
    private val profileApi: CreatorProfileApi
) : BaseConverter(), CreatorProfileDelegate {

    override suspend fun getCreatorProfile(): Result<CreatorProfileDataLocal> =
        getLocalResponse(
            profileApi.creatorProfile()
        ) { it.toLocal() }

    /**
     * The interest ids and the gender go out in a single call, and each returned item is converted
     * with toLocal in the same order.
     */
    override suspend fun setCreatorInterests(
        interests: List<Int>,
        gender: String
    ): Result<List<CreatorUpdatedInterestsDataLocal>> = getLocalResponse(
        profileApi.setCreatorInterests(interests, gender)
    ) { listResp -> listResp.map { it.toLocal() } }

    /**
     * Uses the same list mapping as setCreatorInterests, and forwards type to the API unchanged.
     */
    override suspend fun getCreatorInterests(type: String): Result<List<CreatorInterestsDataLocal>> =
        getLocalResponse(
            profileApi.getCreatorInterests(type)
        ) { listResp -> listResp.map { it.toLocal() } }
}
