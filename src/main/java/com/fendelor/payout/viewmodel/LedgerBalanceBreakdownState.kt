/*
 * Screen state: two expand flags, the loaded earnings and the KYC status passed in.
 */
package com.fendelor.payout.viewmodel

import com.fendelor.data.local.payout.EarningsLocal

data class LedgerBalanceBreakdownState(
    val isCallTalktimeExpanded: Boolean,
    val isChatTalktimeExpanded: Boolean,
    val earnings: EarningsLocal,
    val kycStatus: String
)
