package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.PriradorResponse

/**
 * Receives every response of the SDK.
 */
typealias ResponseCallback = (PriradorResponse) -> Unit
