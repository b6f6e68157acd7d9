/*
 * Requests state data from the repository with the given body. It returns the data on success, or
 * null once a second attempt in a row fails.
 */
package com.prirador.v2.android.sdk.usecase

import com.prirador.v2.android.sdk.network.model.StateApiResponse
import com.prirador.v2.android.sdk.repository.UserAuthApiRepository
import com.prirador.v2.android.sdk.utils.ApiResponse

internal class GetStateUseCase(private val repository: UserAuthApiRepository) {
    private var retryCount = 0

    suspend operator fun invoke(body: Map<String, String>, retryOnFailure: Boolean): StateApiResponse? {
        if (retryOnFailure.not()) {
            retryCount = 0
        }
        val response = repository.getState(body)

        if (response is ApiResponse.Success) {
            return response.data
        } else {
            // a failed request is retried once before giving up
            if(retryCount == 1) {
                retryCount = 0
                return null
            }
            // The count goes from 0 to 1 here. The retry passes true so the count isn't reset, and
            // a second failure hits the check above, resets the count to 0 and returns null.
            retryCount++
        }
        return invoke(body, true)
    }
}
