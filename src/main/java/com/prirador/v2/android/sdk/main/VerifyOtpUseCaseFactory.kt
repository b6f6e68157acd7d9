/*
 * Builds a new VerifyOTPUseCase on each call from the service's authRepository and the service,
 * typed as Any.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.usecase.VerifyOTPUseCase

internal class VerifyOtpUseCaseFactory(private val service: PriradorServiceImpl):()->Any {
    override fun invoke(): Any {
        return VerifyOTPUseCase(service.authRepository,service)
    }
}
