/*
 * Holds a UPI check result: whether it is valid, the account holder's name, whether KYC matched,
 * and a message.
 */
package com.fendelor.data.local.payout

data class UpiVerificationLocal(
    val isValid: Boolean,
    val accountHolderName: String,
    val isKycMatched: Boolean,
    val message: String
)
