/*
 * Brings profile editing and the user and creator profile operations together behind one
 * ProfileRepo. Kotlin class delegation forwards the UserProfileDelegate and CreatorProfileDelegate
 * members to the injected instances, and only editProfile is implemented here.
 */
package com.fendelor.domain.repository.impl.profile

import com.fendelor.data.local.profile.EditProfileLocal
import com.fendelor.data.remote.apiBody.EditProfileBody
import com.fendelor.domain.apiService.profile.ProfileApi
import com.fendelor.domain.repository.base.BaseConverter
import com.fendelor.domain.repository.repo.profile.CreatorProfileDelegate
import com.fendelor.domain.repository.repo.profile.ProfileRepo
import com.fendelor.domain.repository.repo.profile.UserProfileDelegate
import javax.inject.Inject

class ProfileRepoImpl @Inject constructor(
    private val profileApi: ProfileApi, private val userProfileDelegate: UserProfileDelegate,
    private val creatorProfileDelegate: CreatorProfileDelegate
) : BaseConverter(), ProfileRepo, UserProfileDelegate by userProfileDelegate,
    CreatorProfileDelegate by creatorProfileDelegate {

    /**
     * Builds an EditProfileBody from the arguments, where dob may be null, sends it through
     * ProfileApi, and maps the response to EditProfileLocal via getLocalResponse.
     */
    override suspend fun editProfile(
        name: String, dob: String?, gender: String, onBoardVerified: Boolean
    ): Result<EditProfileLocal> = getLocalResponse(
        profileApi.editProfile(
            EditProfileBody(
                name = name, dob = dob, avatar = gender, isNameChanged = onBoardVerified
            )
        )
    ) { it.toLocal() }
}
