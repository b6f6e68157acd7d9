package com.fendelor.di

import android.content.Context
import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.network.NetworkManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The app-wide singletons that start-up needs and whose classes have no injectable constructor. */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideConnectoAppsFlyer(
        @ApplicationContext context: Context,
        cFileLinkProvider: CFileLinkProvider,
        dataStoreManager: DataStoreManager,
    ): ConnectoAppsFlyer = ConnectoAppsFlyer(context, cFileLinkProvider, dataStoreManager)

    @Provides
    @Singleton
    fun provideNetworkManager(@ApplicationContext context: Context): NetworkManager = NetworkManager(context)
}
