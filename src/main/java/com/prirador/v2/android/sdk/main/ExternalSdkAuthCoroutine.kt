/*
 * Runs a headless sign-in through a native Google or Facebook SDK, chosen by the channel type, and
 * reports an inactive-channel response for any other channel. run() logs a tracking event and then
 * suspends in startGoogle or startFacebook until the SDK callback fires. The callback launches on
 * the app scope and hands the SDK response, onResult and the continuation to
 * sendSsoResponseWithCallback, which has to resume the caller.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.PriradorChannelType
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.SdkAuthParams
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ExternalSdkAuthCoroutine(private val params: SdkAuthParams, private val service: PriradorServiceImpl, private val onResult: (String) -> Unit) {

    suspend fun run() {
        // GMAIL and GOOGLE_SDK go through the Google SDK, FACEBOOK and FACEBOOK_SDK through the
        // Facebook SDK
        when (params.channelType){
            PriradorChannelType.GMAIL, PriradorChannelType.GOOGLE_SDK->{
                service.trackEvent("native_google_sdk_headless_sdk")
                startGoogle()
            }
            PriradorChannelType.FACEBOOK, PriradorChannelType.FACEBOOK_SDK->{
                service.trackEvent("native_facebook_sdk_headless_sdk")
                startFacebook()
            }
            else -> {
                // Unsupported channels get their response at once, and run() returns without
                // suspending.
                service.invokeResponse(PriradorResponse.channelInactive(params.channelType.name))
            }
        }
    }

    private suspend fun startGoogle() {
        // Nothing here resumes the continuation, so run() stays suspended until
        // sendSsoResponseWithCallback resumes it or the coroutine is cancelled.
        suspendCancellableCoroutine<Unit> { continuation ->
            val sdk = service.getGoogleCredentialSdk()!!
            // The SSO response is verified, then the coroutine resumes.
            sdk.signIn(params.toJson()) { ssoSdkResponse ->
                PriradorServiceImpl.appScope.launch {
                    service.sendSsoResponseWithCallback(ssoSdkResponse, onResult, continuation)
                }
            }
        }
    }

    private suspend fun startFacebook() {
        suspendCancellableCoroutine<Unit> { continuation ->
            val sdk = service.getFacebookSignInSdk()!!
            sdk.signIn(params.toJson()) { ssoSdkResponse ->
                PriradorServiceImpl.appScope.launch {
                    service.sendSsoResponseWithCallback(ssoSdkResponse, onResult, continuation)
                }
            }
        }
    }
}
