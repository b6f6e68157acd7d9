/*
 * Polls the repository for the transaction status at a fixed interval and publishes what it learns
 * through state flows. It can publish the authenticated user's uid and a PriradorResponse for
 * one-tap success, a failed call verification, a channel fallback or a delivery confirmation.
 * invoke runs the loop and clears any earlier response, while makeCall sends one request and maps
 * its status. makeCall ends polling through a callback on final outcomes. isPolling is shared by
 * both methods, and the communication mode is read from and written to PriradorSDK from one poll
 * to the next.
 */
package com.prirador.v2.android.sdk.usecase

import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import com.prirador.v2.android.sdk.main.PriradorSDK
import com.prirador.v2.android.sdk.network.model.TimerSettings
import com.prirador.v2.android.sdk.repository.UserAuthApiRepository
import com.prirador.v2.android.sdk.utils.ApiResponse
import com.prirador.v2.android.sdk.utils.Utility
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

internal class GetTransactionStatusUseCase(private val repository: UserAuthApiRepository) {
    /**
     * Checked before each loop pass and before each request. Clearing it stops polling once the
     * current delay ends.
     */
    internal var isPolling = true
    private val _responseFlow = MutableStateFlow<PriradorResponse?>(null)
    private val _uidFlow = MutableStateFlow("")

    val responseFlow: StateFlow<PriradorResponse?> = _responseFlow.asStateFlow()
    val uidFlow: StateFlow<String> = _uidFlow.asStateFlow()
    /**
     * Exposes the same mutable flow behind responseFlow, so internal code can write it or reset
     * it.
     */
    internal val responseState: MutableStateFlow<PriradorResponse?> get() = _responseFlow

    // polls the transaction status until the timeout is reached or polling is stopped
    suspend fun invoke(
        settings: TimerSettings?
    ) {
        var duration = 0L
        isPolling = true
        _responseFlow.value = null
        // With the defaults, duration goes 0, 3000, …, 60000, so at most 21 requests are made.
        // Only the intervals count toward the timeout, not the time requests take.
        while (duration <= (settings?.timeout ?: 60_000) && isPolling) {
            delay(settings?.interval ?: 3_000L)
            // The callback clears isPolling, which ends the loop after this pass.
            makeCall {
                isPolling = false
            }
            duration += settings?.interval ?: 3_000
        }
    }

    private suspend fun makeCall(
        callBack: () -> Unit
    ) {
        // isPolling may have been cleared during the delay, so no request is sent then.
        if(isPolling.not()) return
        val response =
            repository.getTransactionStatus(PriradorSDK.currentState)

        if (response is ApiResponse.Success) {
            // A success that carries no data publishes nothing, and polling continues.
            val data = response.data ?: return
            when (data.authDetail?.status) {
                "SUCCESS" -> {
                    callBack()
                    _uidFlow.value = data.authDetail.user?.uid ?: ""
                    _responseFlow.value = PriradorResponse(
                        statusCode = 200,
                        responseType = ResponseTypes.ONETAP,
                        response = data.oneTap?.toJson()
                    )
                }

                "FAILED" -> {
                    // For other modes a failure only clears the response and polling continues. A
                    // TRUE_CALLER failure stops polling and emits a 400 VERIFY error.
                    if (data.authDetail.communicationMode != "TRUE_CALLER") {
                        _responseFlow.value = null
                    }  else {
                        callBack()
                        _responseFlow.value = PriradorResponse(
                            ResponseTypes.VERIFY,
                            Utility.createErrorObject(
                                "400",
                                data.authDetail.errorDetails ?: "Something Went Wrong",
                            ).apply {
                                put("authType",  PriradorSDK.pendingIdentifier)
                            },
                            400
                        )
                    }
                }

                "PENDING" -> {
                    // On the first PENDING poll, while the mode is still NA, the server's mode is
                    // stored and nothing is emitted. If the server gives no mode, it stays NA. A
                    // later change of mode emits FALLBACK_TRIGGERED.
                    if (
                        PriradorSDK.communicationMode == "NA"
                    ) {
                        PriradorSDK.setCommunicationMode(
                            data.authDetail.communicationMode ?: "NA"
                        )
                        return
                    } else if (PriradorSDK.communicationMode !=
                        data.authDetail.communicationMode
                    ) {
                        PriradorSDK.setCommunicationMode(
                            data.authDetail.communicationMode ?: ""
                        )
                        _responseFlow.value = PriradorResponse(
                            statusCode = 200,
                            responseType = ResponseTypes.FALLBACK_TRIGGERED,
                            response = JSONObject().apply {
                                put("requestId", data.authDetail.token)
                                put("deliveryChannel", data.authDetail.communicationMode)
                                put("channel", PriradorSDK.pendingIdentifier)
                                put("authType", PriradorSDK.pendingIdentifier)
                            }
                        )

                    }

                    // A delivered OTP stops polling, while other channels keep polling after
                    // delivery.
                    if (data.authDetail.channel == "OTP" && data.authDetail.communicationDelivered) {
                        callBack()
                    }

                    // This runs after the fallback branch in the same poll. When both apply, the
                    // flow ends up holding DELIVERY_STATUS.
                    if (data.authDetail.communicationDelivered && data.authDetail.communicationMode != null &&
                        data.authDetail.channel != null
                    ) {
                        _responseFlow.value = PriradorResponse(
                            statusCode = 200,
                            responseType = ResponseTypes.DELIVERY_STATUS,
                            response = JSONObject().apply {
                                put("deliveryChannel", data.authDetail.communicationMode)
                                put("communicationDelivered", true)
                                put("authType", data.authDetail.channel)
                            }
                        )
                    }
                }
            }
        }
    }
}
