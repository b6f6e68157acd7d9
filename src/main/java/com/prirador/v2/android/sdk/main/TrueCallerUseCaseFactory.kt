/*
 * Builds a new PriradorTruecallerUseCase bound to the service on each call and returns it typed as
 * Any.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.usecase.PriradorTruecallerUseCase

internal class TrueCallerUseCaseFactory(private val service: PriradorServiceImpl):()->Any {
    override fun invoke(): Any {
        return PriradorTruecallerUseCase(service)
    }
}
