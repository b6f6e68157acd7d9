/*
 * Decodes payout withdrawal settings from JSON, and toLocal turns them into a local model with no
 * nulls: amounts are divided by 100, formatted as rupees and filled with defaults.
 */
package com.fendelor.data.remote.payout

import com.fendelor.data.local.payout.WithdrawalRequiredDataLocal
import com.fendelor.utilities.extension.formatRupees
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a default, so keys missing from the JSON still decode;
 * isWithdrawalEnabled comes from the key "iswe".
 */
@Serializable
data class WithdrawalRequiredDataResponse(
    val upiId: String? = null,
    val userName: String? = null,
    val minAmount: Double? = null,
    val maxAmount: Double? = null,
    @SerialName("iswe")
    val isWithdrawalEnabled: Boolean? = true,

    val upiKycMismatchUrl: String? = null,
    val tncUrl: String? = null,
    val tdsKnowMoreUrl: String? = null,
    val showTdsWarning: Boolean? = null,
    val isKycMatched: Boolean? = null,
    val tdsPercentage: String? = null
) {
    fun toLocal(): WithdrawalRequiredDataLocal {
        // A null or zero amount gives 0.0. For example, 15050.0 becomes 150.5, which toInt later
        // truncates to 150.
        val min = if (minAmount != null && minAmount != 0.0) minAmount / 100 else 0.0
        val max = if (maxAmount != null && maxAmount != 0.0) maxAmount / 100 else 0.0
        // Missing strings become empty, withdrawal and KYC match default to true, and the TDS
        // warning defaults to false.
        return WithdrawalRequiredDataLocal(
            upiId = this.upiId ?: "",
            userName = this.userName ?: "",
            minAmountString = min.formatRupees(),
            maxAmountString = max.formatRupees(),
            minAmount = min.toInt(),
            maxAmount = max.toInt(),
            upiKycMismatchUrl = upiKycMismatchUrl ?: "",
            tncUrl = tncUrl ?: "",
            tdsKnowMoreUrl = tdsKnowMoreUrl ?: "",
            isWithdrawalEnabled = isWithdrawalEnabled ?: true,
            showTdsWarning = showTdsWarning ?: false,
            doesKycMatch = isKycMatched ?: true,
            tdsPercentage = tdsPercentage ?: ""
        )
    }
}
