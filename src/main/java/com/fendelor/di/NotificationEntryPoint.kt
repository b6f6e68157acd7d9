/*
 * Lets code outside Hilt injection fetch the PendingIntentProvider from the application-level
 * SingletonComponent.
 */
package com.fendelor.di

import com.fendelor.notification.statergies.pendingIntent.PendingIntentProvider
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface NotificationEntryPoint {
    fun getPendingIntentProvider(): PendingIntentProvider
}
