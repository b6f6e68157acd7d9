/*
 * Runs external SDK auth for an intent response inside a coroutineScope, so the call waits for
 * that scope before returning.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.usecase.PostIntentUseCaseResponse

import kotlinx.coroutines.coroutineScope

internal suspend fun startSdkAuthAfterIntent(
    service: PriradorServiceImpl,
    result: PostIntentUseCaseResponse,
    onResult: (String) -> Unit
) {
    val sdkParams = result.sdkAuthParams
    // sdkAuthParams must be non-null here or this throws.
    coroutineScope { ExternalSdkAuthCoroutine(sdkParams!!, service, onResult).run() }
}
