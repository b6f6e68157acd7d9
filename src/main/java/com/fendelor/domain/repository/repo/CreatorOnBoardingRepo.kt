/*
 * Declares suspend lookups for creator onboarding info and call info, each wrapped in Kotlin
 * Result.
 */
package com.fendelor.domain.repository.repo

import com.fendelor.data.local.onboarding.CreatorOnboardingLocal

interface CreatorOnBoardingRepo {
    suspend fun getCreatorOnBoardingInfo(key:String="",step:Int) : Result<CreatorOnboardingLocal>
    suspend fun getCallInfo(id:String):  Result<String>
}
