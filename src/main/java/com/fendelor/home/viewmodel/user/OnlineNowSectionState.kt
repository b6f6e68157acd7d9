/*
 * Holds one immutable snapshot of the online-now section: feed data, interaction and scroll flags,
 * item width, visibility and empty-or-timed-out status.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.local.home.TopFeedsLocal

data class OnlineNowSectionState(
    val ptrCounter: Long,
    val onlineHostResponse: TopFeedsLocal?,
    val isUserInteracting: Boolean,
    val lastInteractionTime: Long,
    val widthOfOneItem: Float,
    val isScrollingActive: Boolean,
    val isVisible: Boolean,
    val isEmptyOrTimedOut: Boolean
)
