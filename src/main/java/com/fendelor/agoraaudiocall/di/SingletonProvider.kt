package com.fendelor.agoraaudiocall.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module in SingletonComponent, so bindings added here live app-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class SingletonProvider
