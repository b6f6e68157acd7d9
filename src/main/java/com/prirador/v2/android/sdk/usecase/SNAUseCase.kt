/*
 * Runs a silent network authentication attempt by sending the SNA request and polling the
 * transaction status at the same time, then turns whichever outcome settles first into an
 * SNAUseCaseResponse. invoke starts both as async children of one coroutineScope and uses select
 * to react to the first one to complete. A poll that ends without a final status, or an SNA call
 * that reports an error, leads to one last status request carrying a lapseMeta explanation. The
 * poller and that last request map a "SUCCESS" or "FAILED" status into the same kind of response,
 * and the FAILED mapping also writes the pending identifier and communication mode into
 * PriradorSDK.
 */
package com.prirador.v2.android.sdk.usecase

import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import com.prirador.v2.android.sdk.dto.TokenAsIdUIdAndTimerSettings
import com.prirador.v2.android.sdk.main.PriradorSDK
import com.prirador.v2.android.sdk.network.model.TimerSettings
import com.prirador.v2.android.sdk.repository.EventApiRepository
import com.prirador.v2.android.sdk.repository.UserAuthApiRepository
import com.prirador.v2.android.sdk.utils.ApiResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.select
import org.json.JSONObject

/**
 * Network calls go through the injected repository, while events go through EventApiRepository and
 * shared session state lives in PriradorSDK.
 */
internal class SNAUseCase(private val repository: UserAuthApiRepository) {

    /**
     * Holds the OTP length from the latest invoke so the FAILED branches can pass it on. One instance is
     * not meant to serve overlapping invokes with different OTP lengths.
     */
    private var otpLength: Int = -1

    suspend operator fun invoke(
        sna: String,
        timerSetting: TimerSettings,
        otpLength: Int
    ): SNAUseCaseResponse = coroutineScope {
        // Assigned before either async child starts, so the FAILED mapping in both the poller and
        // the final fetch reads this call's value.
        this@SNAUseCase.otpLength = otpLength
        // The SNA request runs as a child coroutine; its outcome is reported as an event whether
        // it failed or not, then returned unchanged for select.
        val snaCall = async {
            val apiResponse = repository.makeSNACall(sna)
            if(apiResponse.error != null) {

                EventApiRepository.sendEvent(
                    eventName = "native_sna_callback_result",
                    data = JSONObject(apiResponse.error.toString()),
                )
            } else {
                EventApiRepository.sendEvent(
                    eventName = "native_sna_callback_result",
                    data = JSONObject().apply {
                        // The fallback text is used when data is null, so the event always carries
                        // a "response" key.
                        put("response", apiResponse.data ?: "no data in sna")
                    },
                )
            }
            apiResponse
        }
        // Polling runs alongside the SNA call and returns null only after its time budget is used
        // up.
        val timerJob = async {
            pollSnaTransactionStatus(timerSetting)
        }
        select<SNAUseCaseResponse> {
            timerJob.onAwait {
                // The poller finished first, so the SNA request is cancelled; the await below
                // returns at once because timerJob is already complete.
                snaCall.cancel()
                val apiResponse = timerJob.await()
                if (apiResponse != null) {
                    apiResponse
                } else {
                    // Null means polling never saw a final status, so the server is asked once
                    // more with a polling-timeout cause.
                    fetchFinalSnaStatus(
                        JSONObject().apply {
                            put("cause", "sdk_polling_timeout")
                            put("brief", "Transaction could not be polled anymore.")
                        }
                    )
                }

            }
            snaCall.onAwait {
                // A failed SNA call stops polling early and forwards its error object itself as
                // the lapseMeta.
                if(it.error != null) {
                    timerJob.cancel()
                    fetchFinalSnaStatus(it.error)
                }else {
                    // A successful SNA call does not decide the outcome; the result still comes
                    // from the transaction status, so the poller is waited for.
                    val apiResponse = timerJob.await()
                    if (apiResponse != null) {
                        apiResponse
                    } else {
                        fetchFinalSnaStatus(
                            JSONObject().apply {
                                put("cause", "sdk_polling_timeout")
                                put("brief", "Transaction could not be polled anymore.")
                            }
                        )
                    }
                }
            }
        }
    }

    private suspend fun fetchFinalSnaStatus(lapseMeta: JSONObject): SNAUseCaseResponse {
        // lapseMeta is sent as a string under a single key; the poller sends an empty map instead,
        // which is the only difference between the two status requests.
        val request = mapOf("lapseMeta" to lapseMeta.toString())
        return when (val apiResponse =
            repository.getSNATransactionStatus(request, PriradorSDK.currentState)) {
            is ApiResponse.Success -> {
                val snaResponse = apiResponse.data
                // Any other status, including null data, yields a transaction timeout here,
                // whereas the poller keeps retrying on such statuses.
                when (snaResponse?.authDetail?.status) {
                    "SUCCESS" -> {
                        // A present oneTap gives an ONETAP response with code 200; without it the
                        // result is a 400 SILENT_AUTH failure even though the status was SUCCESS.
                        val verifyResponse = snaResponse?.oneTap?.let {
                            PriradorResponse(ResponseTypes.ONETAP, it.toJson(), 200)
                        } ?: PriradorResponse.verifyResponse(
                            400,
                            JSONObject().apply {
                                put("errorCode", "400")
                                put("errorMessage", "Silent Authentication failed.")
                            },
                            "SILENT_AUTH"
                        )
                        // Missing quantumLeap fields become empty strings, and no timer settings
                        // are set on the SUCCESS path.
                        SNAUseCaseResponse(
                            TokenAsIdUIdAndTimerSettings(
                                token = snaResponse?.quantumLeap?.channelAuthToken ?: "",
                                asId = snaResponse?.quantumLeap?.asId ?: "",
                                uid = snaResponse?.quantumLeap?.uid ?: "",
                            ),
                            arrayOf(verifyResponse),
                        )
                    }

                    "FAILED" -> {
                        // These PriradorSDK writes happen before the response is built, and
                        // initiateResponse below reads pendingIdentifier back, so the order
                        // matters.
                        PriradorSDK.pendingIdentifier =
                            snaResponse.quantumLeap?.channel ?: ""
                        PriradorSDK.setCommunicationMode(snaResponse.quantumLeap?.communicationMode ?: "")

                        // Next timer settings are passed on only when the server sets
                        // pollingRequired to true; false or missing gives null.
                        val nextSetting = if (snaResponse.quantumLeap?.pollingRequired == true) {
                            snaResponse.quantumLeap?.timerSettings
                        } else null
                        val verifyResponse =
                            PriradorResponse.verifyResponse(
                                400,
                                JSONObject().apply {
                                    put("errorCode", "400")
                                    put("errorMessage", "Silent Authentication failed.")
                                },
                                "SILENT_AUTH"
                            )
                        SNAUseCaseResponse(
                            TokenAsIdUIdAndTimerSettings(
                                token = snaResponse?.quantumLeap?.channelAuthToken ?: "",
                                asId = snaResponse?.quantumLeap?.asId ?: "",
                                uid = snaResponse?.quantumLeap?.uid ?: "",
                                timerSettings = nextSetting
                            ),
                            arrayOf(
                                verifyResponse,
                                snaResponse.quantumLeap?.let {
                                    // The same pendingIdentifier value fills two argument
                                    // positions, and otpLength comes from the field set by the
                                    // latest invoke; when quantumLeap is null, silentAuthFailed
                                    // takes this slot instead.
                                    snaResponse.quantumLeap?.let { sna ->
                                        PriradorResponse.initiateResponse(
                                            sna.channelAuthToken,
                                            PriradorSDK.pendingIdentifier,
                                            otpLength,
                                            PriradorSDK.pendingIdentifier,
                                            sna.communicationMode
                                        )
                                    }
                                } ?: PriradorResponse.silentAuthFailed(),
                            )
                        )
                    }

                    else -> SNAUseCaseResponse(
                        null,
                        arrayOf(PriradorResponse.transactionTimeout())
                    )
                }
            }

            is ApiResponse.Error -> {
                // An error result from the final status request maps to the same transaction
                // timeout response as an unknown status.
                SNAUseCaseResponse(
                    null,
                    arrayOf(PriradorResponse.transactionTimeout())
                )
            }
        }
    }

    private suspend fun pollSnaTransactionStatus(
        timerSetting: TimerSettings
    ): SNAUseCaseResponse? {
        // With the defaults, the loop runs while elapsed is at most 7000 in steps of 200, so
        // requests go out at elapsed 0, 200, … 7000, which is 36 attempts. elapsed counts only the
        // delays, so the real time spent also includes each request's duration.
        val timeout = timerSetting.timeout ?: 7000L
        val interval = timerSetting.interval ?: 200L
        var elapsed = 0L
        // Poll until a final status arrives or the timeout is exceeded; null means timed out
        while (elapsed <= timeout) {
            val apiResponse = repository.getSNATransactionStatus(emptyMap(), PriradorSDK.currentState)
            // Error responses and statuses other than SUCCESS or FAILED are not final; they fall
            // through to the delay and the next attempt.
            if (apiResponse is ApiResponse.Success) {
                val snaResponse = apiResponse.data
                when (snaResponse?.authDetail?.status) {
                    "SUCCESS" -> {
                        val verifyResponse = snaResponse?.oneTap?.let {
                            PriradorResponse(ResponseTypes.ONETAP, it.toJson(), 200)
                        } ?: PriradorResponse.verifyResponse(
                            400,
                            JSONObject().apply {
                                put("errorCode", "400")
                                put("errorMessage", "Silent Authentication failed.")
                            },
                            "SILENT_AUTH"
                        )
                        return SNAUseCaseResponse(
                            TokenAsIdUIdAndTimerSettings(
                                token = snaResponse?.quantumLeap?.channelAuthToken ?: "",
                                asId = snaResponse?.quantumLeap?.asId ?: "",
                                uid = snaResponse?.quantumLeap?.uid ?: "",
                            ),
                            arrayOf(verifyResponse),
                        )
                    }

                    "FAILED" -> {
                        // This is the same FAILED mapping as in fetchFinalSnaStatus, including the
                        // PriradorSDK writes; returning here ends the loop at once.
                        PriradorSDK.pendingIdentifier =
                            snaResponse.quantumLeap?.channel ?: ""
                        PriradorSDK.setCommunicationMode(snaResponse.quantumLeap?.communicationMode ?: "")

                        val nextSetting = if (snaResponse.quantumLeap?.pollingRequired == true) {
                            snaResponse.quantumLeap?.timerSettings
                        } else null
                        val verifyResponse =
                            PriradorResponse.verifyResponse(
                                400,
                                JSONObject().apply {
                                    put("errorCode", "400")
                                    put("errorMessage", "Silent Authentication failed.")
                                },
                                "SILENT_AUTH"
                            )
                        return SNAUseCaseResponse(
                            TokenAsIdUIdAndTimerSettings(
                                token = snaResponse?.quantumLeap?.channelAuthToken ?: "",
                                asId = snaResponse?.quantumLeap?.asId ?: "",
                                uid = snaResponse?.quantumLeap?.uid ?: "",
                                timerSettings = nextSetting
                            ),
                            arrayOf(
                                verifyResponse,
                                snaResponse.quantumLeap?.let {
                                    snaResponse.quantumLeap?.let { sna ->
                                        PriradorResponse.initiateResponse(
                                            sna.channelAuthToken,
                                            PriradorSDK.pendingIdentifier,
                                            otpLength,
                                            PriradorSDK.pendingIdentifier,
                                            sna.communicationMode
                                        )
                                    }
                                } ?: PriradorResponse.silentAuthFailed(),
                            )
                        )
                    }
                }
            }
            delay(interval)
            elapsed += interval
        }
        // Null tells invoke that the polling budget ran out without a final status.
        return null
    }

}
