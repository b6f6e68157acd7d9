/*
 * Wallet balance as text and a nullable welcome-pack eligibility, updated together by one call.
 */
package com.fendelor.data.runtime

import kotlinx.coroutines.flow.StateFlow

interface WalletStateStore {
    val balance: StateFlow<String>
    val isWelcomePackEligible: StateFlow<Boolean?>
    suspend fun updateBalance(newBalance: String, welcomePackEligible: Boolean?)
}
