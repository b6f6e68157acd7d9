/*
 * Zero-argument factory that builds a new GetMerchantConfigUseCase over the service's
 * authRepository on each invoke call.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.usecase.GetMerchantConfigUseCase

internal class MerchantConfigUseCaseInit(private val service: PriradorServiceImpl) :
    () -> GetMerchantConfigUseCase {
    override fun invoke(): GetMerchantConfigUseCase {
        return GetMerchantConfigUseCase(service.authRepository)
    }
}
