/*
 * Holds call-related event fields as one immutable serializable value, with every property
 * defaulted so callers can set any subset.
 */
package com.fendelor.data.state.call

import kotlinx.serialization.Serializable

/**
 * Because each property has a default, kotlinx.serialization treats it as optional when decoding.
 * Ids fall back to -1, and only callRate accepts null.
 */
@Serializable
data class EventData(
    val filterName : String = "",
    val creatorId : Long = -1,
    val callRate : String?= "",
    val walletBalance : String = "",
    val creatorPosId : Long = -1,
    val creatorStatus: String = "",
    val pageSource : String = "",
    val action: String = "",
    val reason: String = "",
    val tag: String = "",
    val endStatus: String = "",
    val callPageConfig: String = ""
)
