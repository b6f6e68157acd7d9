/*
 * Factory that builds a new VerifyCodeUseCase from the service's authRepository and the service
 * itself on each call.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.usecase.VerifyCodeUseCase

internal class VerifyCodeUseCaseInit(private val service: PriradorServiceImpl) :
    () -> VerifyCodeUseCase {
    override fun invoke(): VerifyCodeUseCase {
        return VerifyCodeUseCase(service.authRepository, service)
    }
}
