package com.fendelor.payment.paymentdelegate.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so any binding added here lives for the whole app.
 */
@InstallIn(SingletonComponent::class)
@Module
class PaymentModuleDI
