/*
 * Fetches the merchant config for the SDK's current state. It returns the data on success, or null
 * after two failed attempts in a row.
 */
package com.prirador.v2.android.sdk.usecase

import com.prirador.v2.android.sdk.main.PriradorSDK
import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse
import com.prirador.v2.android.sdk.repository.UserAuthApiRepository
import com.prirador.v2.android.sdk.utils.ApiResponse

internal class GetMerchantConfigUseCase(private val repository: UserAuthApiRepository) {
    /**
     * The count lives in the instance, so calls made on one instance share it.
     */
    private var retryCount = 0
    /**
     * Passing false starts a fresh count. The retry passes true so that a first failure's count of
     * 1 survives into the second attempt.
     */
    suspend operator fun invoke(body: Map<String, String>, retryOnFailure: Boolean): MerchantConfigResponse? {
        if (retryOnFailure.not()) {
            retryCount = 0
        }
        val response = repository.getMerchantConfig(PriradorSDK.currentState, body)

        if (response is ApiResponse.Success) {
            return response.data
        } else {
            // a failed request is retried once before giving up
            if(retryCount == 1) {
                retryCount = 0
                return null
            }
            retryCount++
        }
        return invoke(body, true)
    }
}
