/*
 * Builds a fresh PassKeyUseCase from the service's activity and the service itself on each call.
 */
package com.prirador.v2.android.sdk.main

internal class PassKeyUseCaseProvider(private val service: PriradorServiceImpl): () -> PassKeyUseCase {

    override fun invoke(): PassKeyUseCase {
        return PassKeyUseCase(
            service.activity,service
        )
    }
}
