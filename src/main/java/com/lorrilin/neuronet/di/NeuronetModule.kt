/*
 * Registers the library's persistence, network, repository, use-case and core-service objects as
 * Koin singletons, each built lazily on first resolution and resolving its constructor arguments
 * by type with get(). The database leads to the DAO, and the engine and debug flag lead to the
 * HTTP client and then the API service. NeuronetConfig and NeuronetDatabaseFactory are not
 * declared here, so a module loaded alongside must provide them.
 */
package com.lorrilin.neuronet.di

import androidx.room.Room
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import com.lorrilin.neuronet.Neuronet
import com.lorrilin.neuronet.data.database.NeuronetDatabase
import com.lorrilin.neuronet.data.database.NeuronetDatabaseFactory
import com.lorrilin.neuronet.data.network.NeuronetApiService
import com.lorrilin.neuronet.data.network.createNeuronetHttpClient
import com.lorrilin.neuronet.data.repository.NeuronetRepositoryImpl
import com.lorrilin.neuronet.domain.BatchMonitor
import com.lorrilin.neuronet.domain.model.NeuronetConfig
import com.lorrilin.neuronet.domain.repository.NeuronetRepository
import com.lorrilin.neuronet.domain.usecase.FlushEventsUseCase
import com.lorrilin.neuronet.domain.usecase.FlushEventsUseCaseImpl
import com.lorrilin.neuronet.domain.usecase.TrackEventUseCase
import com.lorrilin.neuronet.domain.usecase.TrackEventUseCaseImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module

val neuronetModule = module {
    // CoroutineScope() adds a Job when the context has none, so this shared scope gets its own
    // Job.
    single { CoroutineScope(Dispatchers.Default) }

    // The bundled SQLite driver is used instead of the platform SQLite, and the file name is
    // fixed, so every instance opens the same database file.
    single<NeuronetDatabase> {
        // Using the application context ties the database to the app's lifetime; the !! throws
        // NullPointerException if it is null.
        Room.databaseBuilder(get<NeuronetDatabaseFactory>().context.applicationContext!!, NeuronetDatabase::class.java, "neuronet.db")
            .setDriver(BundledSQLiteDriver())
            .build()
    }
    // The DAO comes from the single database instance, so every consumer shares one database.
    single { get<NeuronetDatabase>().eventDao() }
    // The engine is resolved by type from whichever module binds HttpClientEngine.
    single { createNeuronetHttpClient(get(), get<NeuronetConfig>().isDebug) }
    // Endpoint and session key are passed once, when the service is first resolved.
    single { NeuronetApiService(get(), get<NeuronetConfig>().endpoint, get<NeuronetConfig>().sessionKey, get<NeuronetConfig>().headers) }
    single<NeuronetRepository> { NeuronetRepositoryImpl(get(), get()) }
    single<TrackEventUseCase> { TrackEventUseCaseImpl(get()) }
    single<FlushEventsUseCase> { FlushEventsUseCaseImpl(get()) }

    // Core Services
    single { Neuronet(get(), get(), get(), get()) }
    // batchSize becomes the monitor's flush threshold; the monitor creates its own IO scope and
    // does not use the shared scope above.
    single { BatchMonitor(get(), get<NeuronetConfig>().batchSize) }
}
