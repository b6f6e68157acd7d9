/*
 * Immutable state for the in-call nudge, built entirely from defaults when empty: strings default
 * to "", while the nudge payload and timer text default to null.
 */
package com.fendelor.data.local.call

import androidx.compose.runtime.Stable
import com.fendelor.data.data.agoraSignaling.Payload
import com.fendelor.data.data.agoraSignaling.UserDataMini

/**
 * Stable for Compose, so recomposition can be skipped when an equal instance is passed.
 */
@Stable
data class InCallNudgeData(
    val userData: UserDataMini = UserDataMini(),
    val offerImage: String = "",
    val discountPrice: String = "",
    val actualPrice: String = "",
    val userNudgeData: Payload.CallNudge? = null,
    val skuCode: String = "",
    val timerText: String? = null,
    val showUserNudgeRechargeBottomSheet: Boolean = false,
    val payButtonClicked: Boolean = false
)
