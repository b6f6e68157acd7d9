/*
 * Provides the shared kotlinx Json configuration and an unqualified Context binding.
 */
package com.fendelor.domain.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json

@Module
@InstallIn(SingletonComponent::class)
object OtherDependencies {

    @Provides
    @Singleton
    fun provideJsoninstance(): Json {
        // Accepts loose JSON and skips unknown keys. With coercion, a null or unknown enum value
        // for a non-null property that has a default takes the default, so null for a field
        // defaulting to 0 gives 0.
        return Json {
            isLenient = true
            ignoreUnknownKeys = true
            coerceInputValues = true
        }
    }

    // Classes that take a plain Context get the application's.
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context
}
