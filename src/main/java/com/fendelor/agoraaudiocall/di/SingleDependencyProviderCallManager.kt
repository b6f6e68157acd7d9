package com.fendelor.agoraaudiocall.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * [SingleDependencyProviderCallManager] is a Hilt [EntryPoint] installed in the [SingletonComponent].
 */

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SingleDependencyProviderCallManager
