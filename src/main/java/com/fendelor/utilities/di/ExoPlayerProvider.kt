/*
 * Hilt module that binds CustomExoPlayer to a CustomExoPlayerImpl built from the application
 * context.
 */
package com.fendelor.utilities.di

import android.content.Context
import com.fendelor.utilities.common.exoPlayer.CustomExoPlayer
import com.fendelor.utilities.common.exoPlayer.CustomExoPlayerImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ExoPlayerProvider {
    /**
     * Singleton scope makes every injection point share one player instance for the app's
     * lifetime.
     */
    @Provides
    @Singleton
    fun provideCustomExoPlayer(@ApplicationContext context: Context): CustomExoPlayer = CustomExoPlayerImpl(context)
}
