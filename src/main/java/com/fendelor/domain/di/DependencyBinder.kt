/*
 * Binds PayoutRepository to PayoutRepoImpl. Dagger builds PayoutRepoImpl itself and hands out that
 * one app-wide instance wherever PayoutRepository is injected.
 */
package com.fendelor.domain.di

import com.fendelor.domain.repository.impl.PayoutRepoImpl
import com.fendelor.domain.repository.repo.PayoutRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DependencyBinder {
    @Binds
    @Singleton
    abstract fun bindPayoutRepository(
        payoutRepoImpl: PayoutRepoImpl
    ): PayoutRepository
}
