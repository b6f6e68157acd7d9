/*
 * Hilt entry point on the singleton component. It lets code outside injection, for example through
 * EntryPointAccessors, fetch the ConnectoAppsFlyer and AudioVerificationEventsBridge bindings.
 */
package com.fendelor.analytics.di

import com.fendelor.analytics.events.onboarding.AudioVerificationEventsBridge
import com.fendelor.analytics.sdk.ConnectoAppsFlyer

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AnalyticsEntryPoint {
    fun getConnectoAppsFlyer(): ConnectoAppsFlyer
    fun getAudioVerificationEventsBridge(): AudioVerificationEventsBridge
}
