/*
 * Merges the user and creator profile contracts into one repository type and adds a suspend
 * profile edit that returns a Result.
 */
package com.fendelor.domain.repository.repo.profile

import com.fendelor.data.local.profile.EditProfileLocal

interface ProfileRepo : UserProfileDelegate, CreatorProfileDelegate {
    suspend fun editProfile(
        editPayLoad: String,
        bio: String?,
        languages: String,
        isPublic: Boolean
    ): Result<EditProfileLocal>
}
