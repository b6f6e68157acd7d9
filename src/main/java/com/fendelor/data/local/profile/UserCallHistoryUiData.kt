/*
 * Represents rows of a call-history list as a sealed hierarchy with two kinds: call-summary rows
 * holding caller, timing and status fields, and date rows holding only a date label.
 */
package com.fendelor.data.local.profile

import com.fendelor.utilities.annotations.profile.CreatorTier

/**
 * Base defaults (-1 ids, empty strings, status and tier 2) are what a subclass reports for any
 * field it leaves unset.
 */
sealed class UserCallHistoryUiData(
    open val userId: Long = -1,
    open val callId: Long = -1,
    open val avatar: String = "",
    open val name: String = "",
    open val duration: String = "",
    open val time: String = "",
    open val date: String = "",
    open val onlineSince: String = "",
    open val chatId: String = "",
    open val chatCallId: Long = -1,
    open val callStatus: Int = 2,
    open val chatStatus: Int = 2,
    @CreatorTier open val tier: Int = 2,
) {
    /**
     * Call row: onlineSince, chatId, chatCallId and tier are optional and default like the base.
     */
    data class CallSummaryDefault(
        override val userId: Long,
        override val callId: Long,
        override val avatar: String,
        override val name: String,
        override val duration: String,
        override val time: String,
        override val date: String,
        override val callStatus: Int,
        override val chatStatus: Int,
        override val onlineSince: String = "",
        override val chatId: String = "",
        override val chatCallId: Long = -1,
        override val tier: Int = 2,
    ) : UserCallHistoryUiData(
        callId = callId,
        avatar = avatar,
        name = name,
        duration = duration,
        time = time,
        date = date,
        onlineSince = onlineSince,
        chatId = chatId,
        chatCallId = chatCallId,
        callStatus = callStatus,
        chatStatus = chatStatus
    )

    /**
     * Only date is set, so Date(d).callId reads -1, tier reads 2, and equality compares date
     * alone.
     */
    data class Date(override val date: String) : UserCallHistoryUiData()
}
