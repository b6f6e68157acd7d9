/*
 * Serializable withdrawal outcome; only isSuccess is required when decoding.
 */
package com.fendelor.data.remote.payout

import kotlinx.serialization.Serializable

@Serializable
data class WithdrawalResult(val isSuccess: Boolean, val transactionId: String = "", val errorMessage: String? = null)
