/*
 * Immutable serializable record of creator details, a page source and a message that may be null.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.Serializable

@Serializable
data class HostDataForLowBalance(
    val creatorId: Long,
    val creatorName: String,
    val callRate: Float,
    val pageSource: String,
    val message: String?,
    )
