/*
 * Declares a single suspend call that fetches the user profile as a Result.
 */
package com.fendelor.domain.repository.repo.profile

import com.fendelor.data.local.profile.UserProfileDataLocal

interface UserProfileDelegate {
    suspend fun getUserProfile(): Result<UserProfileDataLocal>
}
