/*
 * Defines the requests the ledger breakdown view model handles in onAction: setting the KYC
 * status, loading earnings and expanding call details.
 */
package com.fendelor.payout.viewmodel

sealed class LedgerBalanceBreakdownAction {
    data class ReadArguments(val kycStatus: String) : LedgerBalanceBreakdownAction()
    data object LoadEarnings : LedgerBalanceBreakdownAction()
    data object ToggleTalktimeExpanded : LedgerBalanceBreakdownAction()
}
