/*
 * Parses call-setup data from short JSON keys and converts it to the local model, giving every
 * missing field except the country config a fixed default.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.CallEstablishLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CallEstablishRemote(
    @SerialName("st") val startTime: Long? = null,
    @SerialName("et") val endTime: Long? = null,
    @SerialName("rp") val rechargePackAmount: String? = null,
    @SerialName("bttk") val bonusTalkTime: String? = null,
    @SerialName("cc") val countryConfigRemote: CountryConfigRemote? = null
) {
    /**
     * A missing start or end time becomes 600 or 120, while a missing country config stays null.
     */
    fun toLocal() = CallEstablishLocal(
        startTime = startTime ?: 600L,
        endTime = endTime ?: 120L,
        rechargePackAmount = rechargePackAmount ?: "\u20b9100",
        bonusTalkTime = bonusTalkTime ?: "5 min",
        countryConfigLocal = countryConfigRemote?.toLocal()
    )
}
