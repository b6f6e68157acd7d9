package com.lorrilin.neuronet.di

import org.koin.dsl.module

val androidModule = module {
    // Settings takes a dependency resolved from this module graph.
    single<Settings> { Settings(get()) }
    // Identity here takes a constructor argument, unlike the no-argument Identity in the common
    // module.
    single<Identity> { Identity(get()) }

    single { NetworkMonitor(get()) }
}
