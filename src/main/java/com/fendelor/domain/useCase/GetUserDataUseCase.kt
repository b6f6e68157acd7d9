/*
 * Treats the user as logged in exactly when the stored user id is non-zero; a missing id defaults
 * to 0 and so reads as false.
 */
package com.fendelor.domain.useCase

import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.DataStoreManagerKeys
import javax.inject.Inject

private const val TAG = "GetUserDataUseCase"

class GetUserDataUseCase @Inject constructor(
    private val dataStoreManager: DataStoreManager
) {
    suspend fun isUserLoggedIn(): Boolean =
        dataStoreManager.getData(DataStoreManagerKeys.USER_ID, 0) as Int != 0
}
