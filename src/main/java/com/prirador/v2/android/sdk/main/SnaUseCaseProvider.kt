/*
 * A function object that builds a new SNAUseCase from the service's authRepository on each call.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.usecase.SNAUseCase

internal class SnaUseCaseProvider(private val service: PriradorServiceImpl) : () -> SNAUseCase {
    override fun invoke() = SNAUseCase(service.authRepository)
}
