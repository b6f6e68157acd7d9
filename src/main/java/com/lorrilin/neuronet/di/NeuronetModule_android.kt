/*
 * Supplies the Android bindings that neuronetModule resolves: the OkHttp engine and a database
 * factory holding the application.
 */
package com.lorrilin.neuronet.di

import com.lorrilin.neuronet.data.database.NeuronetDatabaseFactory
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val androidModule = module {
    // Engine consumed by createNeuronetHttpClient.
    single<HttpClientEngine> { OkHttp.create() }
    // androidApplication() reports a missing androidContext() setup as MissingAndroidContextException.
    single { NeuronetDatabaseFactory(androidApplication()) }
}
