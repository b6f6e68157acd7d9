/*
 * Combines onboarding network calls, handed straight to the repository, with flags kept in the
 * data store under fixed integer keys. The fetch and call-info methods return the repository's
 * Result unchanged. The status setter and getter share one key, so the getter reads what the
 * setter last wrote and falls back to 0 when nothing is stored.
 */
package com.fendelor.domain.useCase

import com.fendelor.data.local.onboarding.CreatorOnboardingLocal
import com.fendelor.domain.repository.repo.CreatorOnBoardingRepo
import com.fendelor.utilities.annotations.CreatorOnboardingStatus
import com.fendelor.utilities.manager.DataStoreManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CreatorOnBoardingUseCase @Inject constructor(
    private val creatorOnBoardingRepo: CreatorOnBoardingRepo,
    private val dataStoreManager: DataStoreManager
) {
    /**
     * Both defaults are passed to the repository unchanged, so callers may leave out the token and
     * the id.
     */
    suspend fun getCreatorOnBoardingInfo(
        accessToken: String = "",
        userId: Int = -1
    ): Result<CreatorOnboardingLocal> {
        return creatorOnBoardingRepo.getCreatorOnBoardingInfo(accessToken, userId)
    }

    @CreatorOnboardingStatus
    suspend fun getCallInfo(accessToken: String): Result<String> {
        return creatorOnBoardingRepo.getCallInfo(accessToken)
    }

    // Data store key 20 holds the primary language
    suspend fun getPrimaryLanguage(): String =
        dataStoreManager.getData(20, "") as String

    // Data store key 40 holds the current creator onboarding status
    suspend fun setCurrentLocalonBoardingStatus(@CreatorOnboardingStatus status: Int) {
        dataStoreManager.setData(
            40,
            status
        )
    }

    /**
     * Unlike the setter, this is not a suspend function, so code outside a coroutine can call it.
     */
    fun getCurrentLocalonBoardingStatus(): Int =
        dataStoreManager.getData(40, 0) as Int

    // Data store key 44 holds the "check and go home" flag
    suspend fun setCheckAndGoHome(isChecked: Boolean) {
        dataStoreManager.setData(
            44,
            isChecked
        )
    }
}
