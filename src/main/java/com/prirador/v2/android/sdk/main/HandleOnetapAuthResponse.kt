/*
 * Reports a network failure through the service's response callback on every call.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.PriradorResponse

internal suspend fun handleOnetapAuthResponse(service: PriradorServiceImpl) {
    service.responseCallback.invoke(PriradorResponse.networkFailure())
}
