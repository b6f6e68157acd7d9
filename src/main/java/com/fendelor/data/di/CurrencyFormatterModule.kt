/*
 * Hilt module telling Dagger to supply CurrencyFormatterImpl wherever CurrencyFormatter is
 * injected, as one instance shared across the singleton component.
 */
package com.fendelor.data.di

import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.format.CurrencyFormatterImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class CurrencyFormatterModule {
    @Binds
    @Singleton
    abstract fun bindCurrencyFormatter(impl: CurrencyFormatterImpl): CurrencyFormatter
}
