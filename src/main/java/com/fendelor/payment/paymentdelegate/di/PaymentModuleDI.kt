/*
 * Registers with Hilt's app-wide singleton component a provider that returns
 * PaymentMethodUpiListPolicy wherever UpiListPolicy is injected.
 */
package com.fendelor.payment.paymentdelegate.di

import com.fendelor.payment.utils.policies.PaymentMethodUpiListPolicy
import com.fendelor.payment.utils.policies.UpiListPolicy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
class PaymentModuleDI {

    /**
     * No scope annotation, so each injection builds a fresh instance.
     */
    @Provides
    fun provideUpiListPolicy(): UpiListPolicy = PaymentMethodUpiListPolicy()
}
