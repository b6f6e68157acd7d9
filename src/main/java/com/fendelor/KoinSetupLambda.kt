/*
 * Builds the app's Koin setup from one class used in two roles. Index 0 runs as the
 * KoinApplication setup: it binds the Android context and loads the payment gateway module,
 * paymentModule, and a module declared by a new index-1 instance. That instance runs against a
 * Module and registers two singletons through BeanProviderLambda, so their instances come from
 * ConnectoApp's providers.
 */
package com.fendelor

import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.payment.paymentdelegate.koindi.paymentModule
import com.fendelor.utilities.manager.DataStoreManager
import com.galdafen.di.getPaymentGatewayModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

// Index 0 starts Koin, any other index declares the app's singletons.
class KoinSetupLambda(
    private val app: ConnectoApp,
    private val index: Int,
) : (Any) -> Any? {
    /**
     * This covers casting these (Any) -> Any? and (Scope, ParametersHolder) -> Any objects to
     * ModuleDeclaration and Definition. The casts hold at runtime only because generic types are
     * erased and Unit is returned where Koin expects it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any): Any? {
        when (index) {
            0 -> {
                val doCompute :KoinApplication.() -> Unit = {
                    androidContext(app)
                    modules(
                        listOf(getPaymentGatewayModule(), paymentModule,
                            module(moduleDeclaration = KoinSetupLambda(app, 1) as ModuleDeclaration)
                        )
                    )
                }
                // Index 0 must be invoked with a KoinApplication, or this cast throws
                // ClassCastException.
                doCompute(receiver as KoinApplication)
                return Unit
            }

            else -> {
                val doCompute :Module.() -> Unit = {
                    single<DataStoreManager>(definition = BeanProviderLambda(app, 0) as Definition<DataStoreManager>)
                    single<PaymentRepository>(definition = BeanProviderLambda(app, 1) as Definition<PaymentRepository>)
                }
                doCompute(receiver as Module)
                return Unit
            }
        }
    }

}
