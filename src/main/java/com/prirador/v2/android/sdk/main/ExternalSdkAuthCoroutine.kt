package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.SdkAuthParams
import kotlinx.coroutines.suspendCancellableCoroutine

class ExternalSdkAuthCoroutine(private val params: SdkAuthParams, private val service: PriradorServiceImpl, private val onResult: (Any?) -> Unit) {

    suspend fun run() {
        // channel ordinals 1 and 4 go through the Google SDK, 2 and 8 through the Facebook SDK
        when (params.channelType.ordinal){
            // Matching on ordinal means reordering the channel enum changes which SDK a channel
            // uses.
            1, 4->{
                service.trackEvent("native_google_sdk_headless_sdk")
                startGoogle()
            }
            2, 8->{
                service.trackEvent("native_facebook_sdk_headless_sdk")
                startFacebook()
            }
            else -> {
                // Any other channel gets an inactive response naming the channel, and no SDK is
                // started.
                service.invokeResponse(PriradorResponse.channelInactive(params.channelType.name))
            }
        }
    }

    private suspend fun startGoogle() {
        suspendCancellableCoroutine<Unit> {
            // googleCredentialSdk must be set before this channel runs, or !! throws.
            val sdk = service.googleCredentialSdk!!
            params.toJson()
            sdk.a()
        }
    }

    private suspend fun startFacebook() {
        suspendCancellableCoroutine<Unit> {
            // facebookSignInSdk has the same precondition.
            val sdk = service.facebookSignInSdk!!
            params.toJson()
            sdk.a()
        }
    }
}
