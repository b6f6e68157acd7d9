/*
 * Supplies a new PostIntentUseCase on each invocation, built from the service's auth repository
 * and the service itself.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.usecase.PostIntentUseCase

internal class PostIntentUseCaseProvider(private val service: PriradorServiceImpl): () -> PostIntentUseCase {
    override fun invoke(): PostIntentUseCase {
        return PostIntentUseCase(
            service.authRepository,service
        )
    }
}
