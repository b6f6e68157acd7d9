package com.fendelor.analytics.di

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.AnalyticManagerImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt module installed in SingletonComponent: one AnalyticManager for the whole app.
 */
@Module
@InstallIn(SingletonComponent::class)
object SingleTonProvider {
    @Provides
    @Singleton
    fun provideAnalyticManager(analyticManagerImpl: AnalyticManagerImpl): AnalyticManager = analyticManagerImpl
}
