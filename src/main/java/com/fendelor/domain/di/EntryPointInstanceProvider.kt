/*
 * Exposes GenericApi, NetworkManager and DataStoreManager from the singleton graph to code that
 * Hilt cannot inject. That code fetches them through this entry point using the application
 * context.
 */
package com.fendelor.domain.di

import com.fendelor.domain.apiService.GenericApi
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.network.NetworkManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface EntryPointInstanceProvider {

    fun provideGenericApi() : GenericApi

    fun provideNetworkManager() : NetworkManager

    fun provideDataStoreManager() : DataStoreManager


}
