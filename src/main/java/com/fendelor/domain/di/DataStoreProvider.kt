/*
 * Supplies the app-wide DataStoreManager, built as DataStoreManagerImpl from the application
 * context and the injected UserPreferencesSerializer. Callers depend only on the DataStoreManager
 * interface, so they never name the implementation.
 */
package com.fendelor.domain.di

import android.content.Context
import com.fendelor.domain.dataStore.DataStoreManagerImpl
import com.fendelor.domain.dataStore.UserPreferencesSerializer
import com.fendelor.utilities.manager.DataStoreManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataStoreProvider {

    @Provides
    @Singleton
    fun provideDataStoreManager(@ApplicationContext context: Context, userPreferencesSerializer: UserPreferencesSerializer) : DataStoreManager{
        return DataStoreManagerImpl(context , userPreferencesSerializer)
    }
}
