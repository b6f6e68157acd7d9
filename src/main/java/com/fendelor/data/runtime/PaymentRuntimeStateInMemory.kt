/*
 * Holds payment runtime state in memory as two flows, the welcome-pack-pending flag and an
 * optional abandoned payment. They are exposed read-only while the suspend setters write the
 * mutable backing flows. Currency and country answers are not cached; they are read from
 * DataStoreManager on every call.
 */
package com.fendelor.data.runtime

import com.fendelor.utilities.Log
import com.fendelor.utilities.manager.DataStoreManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class PaymentRuntimeStateInMemory @Inject constructor(
    private val dataStoreManager: DataStoreManager
) : PaymentRuntimeState {

    private val _welcomePackPending = MutableStateFlow(false)
    override val welcomePackPending: StateFlow<Boolean> = _welcomePackPending

    private val _abandonedPayment = MutableStateFlow<AbandonedPayment?>(null)
    override val abandonedPayment: StateFlow<AbandonedPayment?> = _abandonedPayment

    override suspend fun setWelcomePackPending(value: Boolean) {
        _welcomePackPending.value = value
    }

    override suspend fun setAbandonedPayment(payment: AbandonedPayment?) {
        _abandonedPayment.value = payment
    }

    /**
     * Resets both values in two separate writes, so a collector watching both flows can see one
     * reset before the other.
     */
    override suspend fun clearTerminal() {
        _welcomePackPending.value = false
        _abandonedPayment.value = null
    }

    override suspend fun getCurrencySymbol(): String {
        // Data store key 38 holds the stored currency code
        val currencyCode = dataStoreManager.getData(38, "₹")
        Log.d("InMemoryRuntimeStores", "InMemoryRuntimeStores: currencySymbol FromDataStore $currencyCode")
        val result = when {
            // An empty code and "INR" both map to "₹"; any other code is returned with a trailing
            // space, so "USD" becomes "USD ".
            currencyCode == "" || currencyCode == "INR" -> "₹"
            else -> "$currencyCode "
        }
        Log.d("InMemoryRuntimeStores", "InMemoryRuntimeStores: getCurrencySymbol $result")
        return result
    }

    override suspend fun isCountryIndia(): Boolean {
        // Data store key 36 holds the stored country code
        val countryCode = dataStoreManager.getData(36, "IN")
        Log.d("InMemoryRuntimeStores", "isCountryIndia: $countryCode")
        // An empty country code counts as India, the same as "IN".
        return countryCode.isEmpty() || countryCode == "IN"
    }
}
