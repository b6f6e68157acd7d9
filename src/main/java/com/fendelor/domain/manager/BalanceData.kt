/*
 * Immutable balance state; null eligibility stays distinct from an explicit false.
 */
package com.fendelor.domain.manager

data class BalanceData(
    val userBalance: String = "",
    val isSaleEnabled: Boolean = false,
    val isUserEligibleForWelcomePack: Boolean? = null,
)
