/*
 * Works as a Koin definition function: invoke ignores the scope and parameters and returns
 * whatever the chosen ConnectoApp provider's get() yields.
 */
package com.fendelor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Supplies the Dagger-provided instances to Koin's singleton definitions.
class BeanProviderLambda(
    private val app: ConnectoApp,
    private val index: Int,
) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        // Index 0 returns the DataStoreManager instance. Every other index, negative ones
        // included, falls to the payment repository provider.
        when (index) {
            0 -> {
                return app.dataStoreManagerProvider.get()

            }
            else -> {
                return app.paymentRepositoryProvider.get()
            }
        }
    }
}
