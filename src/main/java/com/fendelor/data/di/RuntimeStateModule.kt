/*
 * Hilt module that maps seven runtime state interfaces to concrete classes in the application-wide
 * SingletonComponent. Every binding carries @Singleton, so all injection sites of a given
 * interface receive the same instance, and state held in it is shared between them. Each concrete
 * class must itself be constructible by Dagger, or the graph fails to compile.
 */
package com.fendelor.data.di

import com.fendelor.data.runtime.AbandonedUiAssetsStore
import com.fendelor.data.runtime.AbandonedUiAssetsStoreInMemory
import com.fendelor.data.runtime.AttributionTracker
import com.fendelor.data.runtime.AttributionTrackerInMemory
import com.fendelor.data.runtime.DeviceInfoProvider
import com.fendelor.data.runtime.DeviceInfoProviderInMemory
import com.fendelor.data.runtime.PaymentRuntimeState
import com.fendelor.data.runtime.PaymentRuntimeStateInMemory
import com.fendelor.data.runtime.SessionManager
import com.fendelor.data.runtime.SessionManagerInMemory
import com.fendelor.data.runtime.UiFeatureFlagsStore
import com.fendelor.data.runtime.UiFeatureFlagsStoreInMemory
import com.fendelor.data.runtime.WalletStateStore
import com.fendelor.data.runtime.WalletStateStoreInMemory
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Binds in-memory implementations of the runtime state stores.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RuntimeStateModule {
    @Binds
    @Singleton
    abstract fun bindSessionManager(impl: SessionManagerInMemory): SessionManager

    @Binds
    @Singleton
    abstract fun bindDeviceInfoProvider(impl: DeviceInfoProviderInMemory): DeviceInfoProvider

    @Binds
    @Singleton
    abstract fun bindAttributionTracker(impl: AttributionTrackerInMemory): AttributionTracker

    @Binds
    @Singleton
    abstract fun bindAbandonedUiAssetsStore(impl: AbandonedUiAssetsStoreInMemory): AbandonedUiAssetsStore

    @Binds
    @Singleton
    abstract fun bindWalletStateStore(impl: WalletStateStoreInMemory): WalletStateStore

    @Binds
    @Singleton
    abstract fun bindUiFeatureFlagsStore(impl: UiFeatureFlagsStoreInMemory): UiFeatureFlagsStore

    /**
     * Changing the parameter type here switches what every PaymentRuntimeState injection receives,
     * and a second binding for the same interface is rejected at compile time.
     */
    @Binds
    @Singleton
    abstract fun bindPaymentRuntimeState(impl: PaymentRuntimeStateInMemory): PaymentRuntimeState
}
