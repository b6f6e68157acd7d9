package com.lorrilin.neuronet

import android.app.Application
import com.lorrilin.neuronet.di.androidModule
import com.lorrilin.neuronet.di.neuronetModule
import com.lorrilin.neuronet.domain.model.NeuronetInitParams
import io.github.aakira.napier.Napier
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

// Store SDK's Koin application instance
internal var koinApplication: KoinApplication? = null


internal fun createPlatformInstance(params: NeuronetInitParams): Result<Neuronet> {
    return runCatching {
        val context = params.context
        val config = params.config
        // Only an Application context is accepted; any other Context fails the whole Result.
        val application = context as? Application
            ?: throw IllegalArgumentException("Application instance required in NeuronetInitParams.context")

        Napier.d("Initializing Neuronet SDK for Android")
        Napier.d("Context: ${application.javaClass.simpleName}")
        Napier.d("Config: $config")

        // Clean up existing instance
        koinApplication?.koin?.close()

        // Create SDK-specific Koin instance
        val sdkKoinApplication = koinApplication {
            androidContext(application)
            modules(androidModule, neuronetModule)
        }.apply {
            // Add config as scoped instance
            koin.declare(config)
        }
        // Stored before resolving Neuronet so that onFailure can close this graph if resolution
        // throws.
        koinApplication = sdkKoinApplication
        Napier.d(tag = "Neuronet.Android", message = "SDK scoped Koin created successfully")
        Napier.d(tag = "Neuronet.Android", message = "Android SDK initialization completed successfully")

        // Resolve Neuronet instance from the new SDK Koin
        val neuronetInstance = koinApplication!!.koin.get<Neuronet>()
        // Pending events are flushed by EventFlushWorker whenever the app goes to the background.
        LifecycleManager(application).registerForBackgroundEvents()

        neuronetInstance
    }.onFailure { exception ->
        Napier.e(tag = "Neuronet.Android", message = "Android SDK initialization failed", throwable = exception)
        // Cleanup on failure
        koinApplication?.koin?.close()
        // Leaves no half-built graph behind, so a retried initialize() starts from null.
        koinApplication = null
    }
}
