package com.prirador.v2.android.sdk.main

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.prirador.longclaw.tc.OTOAuthData
import com.prirador.longclaw.tc.OTOAuthError
import com.prirador.v2.android.sdk.dto.PriradorConstant
import com.prirador.v2.android.sdk.dto.PriradorRequest
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import com.prirador.v2.android.sdk.dto.TokenAsIdUIdAndTimerSettings
import com.prirador.v2.android.sdk.usecase.PostIntentUseCaseResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import org.json.JSONObject

internal suspend fun CoroutineScope.handleIntentResponse(
    request: PriradorRequest, service: PriradorServiceImpl, result: PostIntentUseCaseResponse,
    onFetchAsIdAndToken: (TokenAsIdUIdAndTimerSettings) -> Unit, onReceiveUid: (String) -> Unit
) {
    // Each launch or async child is added here, so joinAll waits for every one of them and the
    // catch block can cancel them.
    val jobs = mutableListOf<Job>()
    try {
        val intentUrl = result.intent
        val errorResponse = result.priradorResponse
        val isSna = result.isSNA
        //////////////////////////////Initiate Response/////////////////////
        if (errorResponse != null) {
            // The error response is always delivered first. A second AUTH_TERMINATED response
            // follows only when its errorCode is in PriradorConstant.errorCodes, and in that case
            // the function returns before any job starts.
            service.invokeResponse(errorResponse)
            val errorCode = errorResponse.response?.optString("errorCode");
            if (PriradorConstant.errorCodes.contains(errorCode)) {
                // Re-parsing the string form gives the terminated response its own JSONObject
                // instead of sharing the one already delivered.
                val failureResponse = PriradorResponse(
                    ResponseTypes.AUTH_TERMINATED,
                    response = errorResponse.response?.toString()?.let { JSONObject(it) },
                    statusCode = errorResponse.statusCode
                )
                // Track event
                service.trackEvent("native_sna_init_terminal_response")
                service.invokeResponse(failureResponse)
                return
            }
        }

        val tokenAsId = result.tokenAsIdUIdAndTimerSettings
        if (tokenAsId != null) {
            jobs.add(launch {
                handleTokenSettings(tokenAsId, onReceiveUid, onFetchAsIdAndToken)
            })

        }
        val sdkParams = result.sdkAuthParams
        if (sdkParams != null) {
            jobs.add(launch {
                startSdkAuthAfterIntent(service, result, onResult = onReceiveUid)
            })
        }
        val fallback = result.passkeyRequestStr
        if (fallback != null) {
            jobs.add(launch {
                runIntentResponse(request, service, result, onReceiveUid, onFetchAsIdAndToken)
            })
        }
        // isSna is a non-null Boolean, so polling needs it false while runSnaFlow needs it true,
        // and the two never start together.
        if (result.isPollingRequired && isSna == false) {
            jobs.add(launch {
                pollTransactionStatus(service, result)
            })
        }
        if (isSna && !intentUrl.isNullOrBlank()) {
            jobs.add(launch {
                runSnaFlow(service, result, onFetchAsIdAndToken)
            })
        }
        // Launch deeplink via coroutines child
        if (intentUrl == null || intentUrl.isBlank() || intentUrl.lowercase() == "ok" || isSna) {
            //do nothing
        } else {
            // Reached only when isSna is false and the URL is neither blank nor "ok" in any letter
            // case, so an SNA flow never opens a deeplink as well.
            val parsedUri = Uri.parse(intentUrl)
            if (parsedUri.scheme == "https") {
                jobs.add(launch(Dispatchers.Main) {
                    // Track event
                    val channel = parsedUri.scheme + "://" + parsedUri.host
                    val params = JSONObject()
                    params.put("channel", channel)
                    service.trackEventWithParams(
                        "native_deeplink_headless_sdk", null, null, params
                    )
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    val intent = customTabsIntent.intent
                    intent.setData(parsedUri)
                    service.activity.startActivity(intent, customTabsIntent.startAnimationBundle)
                })
            } else {
                val state = if (parsedUri.scheme == "truecallersdk" && parsedUri.host == "truesdk") {
                    parsedUri.getQueryParameter("state")
                } else null
                if (state != null) {
                    // Truecaller deeplink is handled natively instead of opening the uri
                    val priradorTCJob = async<Pair<Exception?, Pair<OTOAuthError?, OTOAuthData?>?>> {
                        service.trueCallerUseCase.value.startTrueCallerAuth(state)
                    }
                    jobs.add(priradorTCJob)
                    // This await suspends the whole function until the Truecaller step finishes,
                    // ahead of joinAll, so later work waits on it.
                    val (exception, response) = priradorTCJob.await()

                    val priradorResponse = if (exception != null) {
                        service.trueCallerUseCase.value.handleException(exception)
                    } else {
                        // The !! requires startTrueCallerAuth to return a non-null pair whenever
                        // it reports no exception.
                        service.trueCallerUseCase.value.verifyAuthCodeOfTrueCaller(response!!, onReceiveUid)
                    }
                    jobs.add(launch(Dispatchers.Main) {
                        // invoke callback
                        service.invokeResponse(response = priradorResponse)
                    })
                } else {
                    jobs.add(launch(Dispatchers.Main) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, parsedUri)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            service.activity.startActivity(intent)
                        } catch (e: Exception) {
                            // A failure to start the activity, such as no app handling the URI, is
                            // reported as a launch error. The raw URL is used when the exception
                            // has no message.
                            if (e !is CancellationException) {
                                service.invokeResponse(
                                    response = PriradorServiceImpl.createIntentLaunchError(
                                        service, e.message ?: intentUrl
                                    )
                                )
                            }
                        }
                    })
                }
            }
        }
        // Wait for all the jobs to finish
        jobs.joinAll()
    } catch (e: Exception) {
        // Any exception thrown above cancels every child started so far before the error is
        // reported.
        jobs.forEach {
            it.cancel()
        }
        if (e !is CancellationException) {
            service.invokeResponse(
                response = PriradorServiceImpl.createIntentLaunchError(
                    service, e.message ?: "Something Went Wrong"
                )
            )
        }
    }
}
