package com.galdafen.di

import com.galdafen.utils.JsonProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/** Settings of the gateway layer: the Json its payloads are read with. */
class PayGateConfig(val json: Json = JsonProvider.instance)

/** The gateway's HTTP access. */
class PayGateApi(val client: HttpClient, val config: PayGateConfig)

class PayGateRepository(val api: PayGateApi)

/** The gateway layer as the app gets it from Koin. */
class PayGateService(val repository: PayGateRepository, val config: PayGateConfig)

fun providePayGateConfig(scope: Scope, params: ParametersHolder): PayGateConfig = PayGateConfig()

/** No redirects followed (nor http/https switches); failed connections retried. */
fun providePayGateClient(scope: Scope, params: ParametersHolder): HttpClient = HttpClient(OkHttp) {
    engine {
        config {
            followRedirects(false)
            followSslRedirects(false)
            retryOnConnectionFailure(true)
        }
    }
    install(ContentNegotiation) { json(scope.get<PayGateConfig>().json) }
}

fun providePayGateApi(scope: Scope, params: ParametersHolder): PayGateApi = PayGateApi(scope.get(), scope.get())

fun providePayGateRepository(scope: Scope, params: ParametersHolder): PayGateRepository = PayGateRepository(scope.get())

fun payGateService(scope: Scope, params: ParametersHolder): PayGateService = PayGateService(scope.get(), scope.get())

fun payGateModuleDefinitions(module: Module) {
    module.single { providePayGateConfig(this, it) }
    module.single { providePayGateClient(this, it) }
    module.single { providePayGateApi(this, it) }
    module.single { providePayGateRepository(this, it) }
    module.single { payGateService(this, it) }
}

/** The gateway layer's Koin module, loaded beside the app's payment module. */
fun getPaymentGatewayModule(): Module = module { payGateModuleDefinitions(this) }
