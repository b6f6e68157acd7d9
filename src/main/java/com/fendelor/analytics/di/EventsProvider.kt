package com.fendelor.analytics.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module installed in SingletonComponent; it contributes no bindings.
 */
@Module
@InstallIn(SingletonComponent::class)
object EventsProvider {
}
