/*
 * Loads the user profile by calling userProfile on the profile API, then passes the raw response
 * to the inherited getLocalResponse with a toLocal mapper, so callers get a Result of
 * UserProfileDataLocal.
 */
package com.fendelor.domain.repository.impl.profile

import com.fendelor.data.local.profile.UserProfileDataLocal
import com.fendelor.domain.apiService.profile.UserProfileApi
import com.fendelor.domain.repository.base.BaseConverter
import com.fendelor.domain.repository.repo.profile.UserProfileDelegate
import javax.inject.Inject

class UserProfileDelegateImpl @Inject constructor(
    private val profileApi: UserProfileApi
) : BaseConverter(), UserProfileDelegate {

    override suspend fun getUserProfile(): Result<UserProfileDataLocal> {
        val response = profileApi.userProfile()
        return getLocalResponse(response) { it.toLocal() }
    }
}
