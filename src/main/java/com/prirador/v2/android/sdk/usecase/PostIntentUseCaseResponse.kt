/*
 * Holds the outcome of posting an intent: an optional PriradorResponse, whichever of intent,
 * passkey request, token bundle, uid or SDK auth parameters the chosen branch filled, and the
 * polling and isSNA flags.
 */
package com.prirador.v2.android.sdk.usecase

import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.SdkAuthParams
import com.prirador.v2.android.sdk.dto.TokenAsIdUIdAndTimerSettings

internal data class PostIntentUseCaseResponse (
    val intent: String? = null,
    val priradorResponse: PriradorResponse?,
    val tokenAsIdUIdAndTimerSettings: TokenAsIdUIdAndTimerSettings? = null,
    val passkeyRequestStr: String? = null,
    val uid: String? = null,
    val sdkAuthParams: SdkAuthParams? = null,
    val isPollingRequired: Boolean,
    val isSNA: Boolean = false
)
