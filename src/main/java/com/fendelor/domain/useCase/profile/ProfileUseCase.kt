/*
 * Serves as a thin layer between callers and ProfileRepo for editing and reading user and creator
 * profiles and for reading and setting creator interests. Each method forwards its arguments to
 * the matching repo call and returns that Result untouched, so failures and threading are left to
 * the repo. The class holds no state beyond the repo.
 */
package com.fendelor.domain.useCase.profile

import com.fendelor.data.local.profile.CreatorInterestsDataLocal
import com.fendelor.data.local.profile.CreatorProfileDataLocal
import com.fendelor.data.local.profile.CreatorUpdatedInterestsDataLocal
import com.fendelor.data.local.profile.EditProfileLocal
import com.fendelor.data.local.profile.UserProfileDataLocal
import com.fendelor.domain.repository.repo.profile.ProfileRepo
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileUseCase @Inject constructor(
    private val profileRepo: ProfileRepo
) {

    /**
     * The repo takes dateOfBirth before avatar, so the arguments are reordered here. A null
     * dateOfBirth is passed through as is.
     */
    suspend fun editProfile(name: String, avatar: String, dateOfBirth: String?, isNameChanged: Boolean): Result<EditProfileLocal> =
        profileRepo.editProfile(name, dateOfBirth, avatar, isNameChanged)

    suspend fun getUserProfile(): Result<UserProfileDataLocal> = profileRepo.getUserProfile()

    suspend fun getCreatorProfile(): Result<CreatorProfileDataLocal> = profileRepo.getCreatorProfile()

    suspend fun getCreatorInterests(userId: String): Result<List<CreatorInterestsDataLocal>> = profileRepo.getCreatorInterests(userId)

    /**
     * Interest ids go first and the user id second, as in the repo call.
     */
    suspend fun setCreatorInterests(interestIds: List<Int>, userID: String): Result<List<CreatorUpdatedInterestsDataLocal>> =
        profileRepo.setCreatorInterests(interestIds, userID)

}
