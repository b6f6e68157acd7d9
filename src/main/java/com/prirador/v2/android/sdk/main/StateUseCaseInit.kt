/*
 * Zero-argument factory that builds a new GetStateUseCase from the service's authRepository on
 * each call.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.usecase.GetStateUseCase

internal class StateUseCaseInit(private val service: PriradorServiceImpl) :
    () -> GetStateUseCase {
    override fun invoke(): GetStateUseCase {
        return GetStateUseCase(service.authRepository)
    }
}
