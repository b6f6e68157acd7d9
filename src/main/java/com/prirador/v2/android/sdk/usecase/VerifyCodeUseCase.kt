/*
 * Sends a verification request to the user auth repository, tagged with the SDK's current state,
 * and turns the outcome into a response plus an optional user uid. On success, both entry points
 * switch off transaction-status polling and clear its stored response, reaching that use case
 * through the provider. invoke reports errors as an ordinary verify response.
 * submitWebAuthnResponse builds its own query and reports errors as a failed Result carrying an
 * ApiException.
 */
package com.prirador.v2.android.sdk.usecase

import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import com.prirador.v2.android.sdk.main.PriradorSDK
import com.prirador.v2.android.sdk.repository.UserAuthApiRepository
import com.prirador.v2.android.sdk.utils.ApiException
import com.prirador.v2.android.sdk.utils.ApiResponse
import org.json.JSONObject

internal class VerifyCodeUseCase(private val userAuthApiRepository: UserAuthApiRepository,
                        private val useCaseProvider: UseCaseProvider,
) {
    /**
     * Errors come back as a normal pair with a null uid rather than being thrown.
     */
    suspend operator fun invoke(queryParams: Map<String, String>) : Pair<PriradorResponse, String?> {
        val result = userAuthApiRepository.verifySSOCode(
            queryParams,
            PriradorSDK.currentState
        )
        // Only the success branch reads this value; the error branch declares its own statusCode
        // that shadows it.
        var statusCode = 200
        return when(result) {
            is ApiResponse.Error ->{
                val serverResponse = result.json
                // A missing error body gives status 500 and an empty response object, while a body
                // without statusCode gives 0 from optInt.
                val responseObject = serverResponse?.optJSONObject("response") ?: JSONObject()
                val statusCode = serverResponse?.optInt("statusCode") ?: 500
                return Pair(PriradorResponse.verifyResponse(
                    statusCode = statusCode,
                    response = responseObject,
                    authType = PriradorSDK.pendingIdentifier
                ), null)
            }

            is ApiResponse.Success ->{
                val txStatusResponse = result.data
                val transactionStatusUseCase = useCaseProvider.transactionStatusUseCase
                // Verification succeeded, so polling is switched off and its pending response
                // cleared before the ONETAP result is returned.
                transactionStatusUseCase.isPolling = false
                transactionStatusUseCase.responseState.value = null
                // Every access is null-safe: a null success payload yields a ONETAP response with
                // null data and a null uid.
                return Pair(PriradorResponse(
                    ResponseTypes.ONETAP,
                    txStatusResponse?.oneTap?.toJson(),
                    statusCode
                ), txStatusResponse?.authDetail?.user?.uid)
            }
        }
    }

    /**
     * verify webauthn payload with server
     */
    suspend fun submitWebAuthnResponse(postLoginWebauthnRequest: String
    ) : Result<Pair<PriradorResponse, String?>> {
        // The query carries the WebAuthn payload with channel DEVICE and the hasWhatsapp value
        // read from app info.
        val queryParams = hashMapOf<String, String>()
        queryParams["hasWhatsapp"] = PriradorSDK.platformInfoProvider.appInfo.getString("hasWhatsapp")
        queryParams["webauthnData"] = postLoginWebauthnRequest
        queryParams["channel"] = "DEVICE"
        val result = userAuthApiRepository.verifySSOCode(
            queryParams,
            PriradorSDK.currentState
        )
        return when(result){
            is ApiResponse.Error->{
                val errorJson = result.json
                // As in invoke, a null error body gives 500, and a body lacking statusCode gives
                // 0.
                val statusCode = errorJson?.optInt("statusCode") ?: 500
                val serverResponse = errorJson?.optJSONObject("response") ?: JSONObject()
                // The server's response object and status travel on the exception, so callers of
                // the failed Result can inspect them.
                val priradorException = ApiException(
                    message = "error: failed to verify webauthn data with server",
                    errorJsonObject = serverResponse,
                    httpStatusCode = statusCode
                )
                Result.failure(priradorException)
            }
            is ApiResponse.Success -> {
                val txStatusResponse = result.data
                val txStateUseCase = useCaseProvider.transactionStatusUseCase
                txStateUseCase.isPolling = false
                txStateUseCase.responseState.value = null
                // Same reset and response as invoke's success path, with the status fixed at 200
                // and the uid returned beside it.
                val priradorResponse = PriradorResponse(
                    ResponseTypes.ONETAP,
                    txStatusResponse?.oneTap?.toJson(),
                    200
                )
                Result.success(Pair(priradorResponse, txStatusResponse?.authDetail?.user?.uid))
            }
        }
    }
}
