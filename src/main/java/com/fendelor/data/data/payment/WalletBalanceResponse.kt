/*
 * Holds a wallet balance payload decoded with kotlinx.serialization, including withdrawal status,
 * an activation offer and currency-toggle data.
 */
package com.fendelor.data.data.payment

import com.fendelor.data.remote.home.FreeCashEligibilityResponse
import com.fendelor.data.remote.home.ToggleCurrencyResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Short JSON keys such as "isel" or "vcc" map to the longer property names; a missing key takes
 * the default shown, while an explicit JSON null is kept as null because every property is
 * nullable.
 */
@Serializable
data class WalletBalanceResponse(
    @SerialName("userid")
    val userId: Int? = null,
    val balance: String? = null,
    @SerialName("isel")
    val isEligibleForWelcomePack: Boolean? = false,
    val redeemableBalance: Double? = 0.0,
    @SerialName("iswe")
    val isWithdrawEnabled: Boolean? = false,
    @SerialName("wdmes")
    val withdrawalDisabledMessage: String? = null,
    @SerialName("aop")
    val activationOffer: FreeCashEligibilityResponse? = null,
    @SerialName("vcc") val toggleCurrencyDto: ToggleCurrencyResponse? = null,
    @SerialName("enSale") val isSaleEnabled: Boolean? = false
)
