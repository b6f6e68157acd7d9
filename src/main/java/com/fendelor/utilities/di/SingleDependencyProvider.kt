/*
 * Hilt entry point that exposes the singleton-graph DeeplinkCreator to code that cannot use
 * constructor injection.
 */
package com.fendelor.utilities.di

import com.fendelor.utilities.helper.DeeplinkCreator
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SingleDependencyProvider {
    fun deeplinkCreator(): DeeplinkCreator
}
