/*
 * Verifies an OTP asynchronously on the SDK's app scope and hands the outcome to a callback
 * instead of returning it. Errors become a verify response built from the server's status and
 * body. Success switches off transaction-status polling through the provider and reports a ONETAP
 * response.
 */
package com.prirador.v2.android.sdk.usecase

import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import com.prirador.v2.android.sdk.main.PriradorServiceImpl
import com.prirador.v2.android.sdk.main.PriradorSDK
import com.prirador.v2.android.sdk.repository.UserAuthApiRepository
import com.prirador.v2.android.sdk.utils.ApiResponse
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class VerifyOTPUseCase(private val userAuthApiRepository: UserAuthApiRepository,
                       private val useCaseProvider: UseCaseProvider
) {
    /**
     * Returns at once, because the request runs in a coroutine launched on appScope and onComplete
     * is called from inside it.
     */
    operator fun invoke(queryParams: LinkedHashMap<String, String>,
                        onComplete: (PriradorResponse) -> Unit) {
        PriradorServiceImpl.appScope.launch {
            val result = userAuthApiRepository.verifyOTP(queryParams, PriradorSDK.currentState)
            if(result is ApiResponse.Error) {
                val serverResponse = result.json
                val responseObject = serverResponse?.optJSONObject("response") ?: JSONObject()
                // A null error body gives 500 and an empty object, while a body lacking statusCode
                // gives 0 from optInt.
                val statusCode = serverResponse?.optInt("statusCode") ?: 500
                val priradorResponse = PriradorResponse.verifyResponse(
                    statusCode = statusCode,
                    response = responseObject,
                    authType = PriradorSDK.pendingIdentifier
                )
                onComplete(priradorResponse)
            } else if (result is ApiResponse.Success) {
                val txStatusResponse = result.data
                val statusCode = 200
                val transactionStatusUseCase = useCaseProvider.transactionStatusUseCase
                // This is the same polling reset VerifyCodeUseCase performs after a successful
                // verification.
                transactionStatusUseCase.isPolling = false
                transactionStatusUseCase.responseState.value = null
                // Unlike VerifyCodeUseCase, no user uid is passed back, only the ONETAP response
                // with status 200.
                onComplete(
                    PriradorResponse(
                        ResponseTypes.ONETAP,
                        txStatusResponse?.oneTap?.toJson(),
                        statusCode
                    )
                )
            }
        }
    }
}
