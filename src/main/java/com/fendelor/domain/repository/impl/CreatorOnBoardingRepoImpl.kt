/*
 * Creator onboarding repository that passes call info straight through from the API, while mapping
 * onboarding info into CreatorOnboardingLocal through getLocalResponse.
 */
package com.fendelor.domain.repository.impl

import com.fendelor.data.local.onboarding.CreatorOnboardingLocal
import com.fendelor.domain.apiService.onboarding.CreatorOnBoardingApi
import com.fendelor.domain.repository.base.BaseConverter
import com.fendelor.domain.repository.repo.CreatorOnBoardingRepo
import javax.inject.Inject

class CreatorOnBoardingRepoImpl @Inject constructor(
    private val creatorOnBoardingApi: CreatorOnBoardingApi
) : CreatorOnBoardingRepo, BaseConverter() {
    override suspend fun getCallInfo(id: String): Result<String> {
        return creatorOnBoardingApi.getCallInfo(id)
    }

    override suspend fun getCreatorOnBoardingInfo(id: String, shareId: Int): Result<CreatorOnboardingLocal> {
        // A failed API result stays a failure, a null value becomes a null result, and a throwing
        // toLocal becomes a LocalConversionException.
        return getLocalResponse(creatorOnBoardingApi.getCreatorOnBoardingInfo(id,shareId)) { it.toLocal() }
    }


}
