/*
 * Serializable record of a creator name that converts into the low-balance record.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.Serializable

@Serializable
data class HostDataForWelcomePack(
    val creatorName: String
){
    fun toHostDataForLowBalance(): HostDataForLowBalance {
        // Only the name carries over: id and rate become zero, and the message is an empty string,
        // not null.
        return HostDataForLowBalance(
            creatorId = 0,
            creatorName = creatorName,
            callRate = 0f,
            pageSource = "",
            message = ""
        )
    }
}
