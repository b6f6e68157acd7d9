package com.lorrilin.neuronet.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module

/**
 * Koin module holding the shared scope and core services.
 */
val neuronetModule = module {
    // Single scope on the default dispatcher, shared by every component that resolves
    // CoroutineScope.
    single { CoroutineScope(Dispatchers.Default) }

    // Core Services
    single { Neuronet(get(), get()) }
    single { Identity() }
    single { NetworkMonitor(get()) }
}
