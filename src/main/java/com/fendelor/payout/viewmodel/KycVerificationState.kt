/*
 * Screen state for PAN entry; a submitButtonState of 0 turns submit on, and any other value keeps
 * it off.
 */
package com.fendelor.payout.viewmodel

data class KycVerificationState(
    val source: String,
    val panNumber: String,
    val isLoading: Boolean,
    val panError: String,
    val submitButtonState: Int,
    val totalTalktime: String,
    val redeemableBalance: String =""
)
