package com.fendelor.utilities.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module installed in the singleton component, living for the whole application.
 */
@Module
@InstallIn(SingletonComponent::class)
class ExoPlayerProvider
