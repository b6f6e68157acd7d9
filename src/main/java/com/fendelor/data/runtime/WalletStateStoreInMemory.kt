/*
 * Holds wallet state in memory, seeded from RuntimeConstants at construction.
 */
package com.fendelor.data.runtime

import com.fendelor.data.util.RuntimeConstants
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class WalletStateStoreInMemory @Inject constructor() : WalletStateStore {
    private val _balance = MutableStateFlow(RuntimeConstants.userWalletBalance)
    override val balance: StateFlow<String> = _balance

    private val _isWelcomePackEligible = MutableStateFlow(RuntimeConstants.isWelcomePackEligible)
    override val isWelcomePackEligible: StateFlow<Boolean?> = _isWelcomePackEligible

    /**
     * Writes the balance first, then the eligibility. The pair is not updated atomically, so a
     * collector of both flows can briefly see the new balance with the old eligibility.
     */
    override suspend fun updateBalance(newBalance: String, welcomePackEligible: Boolean?) {
        _balance.value = newBalance
        _isWelcomePackEligible.value = welcomePackEligible
    }
}
