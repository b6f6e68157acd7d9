/*
 * Models call history entries as a sealed hierarchy, so a when over CreatorCallHistoryUiData can
 * cover every kind without an else branch. Date holds only a date, while each call summary variant
 * passes the same seven call fields up to the base constructor.
 */
package com.fendelor.data.local.profile

/**
 * Date overrides only date, so for a Date entry callId and chatCallId read -1 and the other
 * strings read empty; check the variant before using them.
 */
sealed class CreatorCallHistoryUiData(
    open val callId: Long = -1,
    open val avatar: String = "",
    open val name: String = "",
    open val duration: String = "",
    open val time: String = "",
    open val date: String = "",
    open val chatCallId: Long = -1L
) {
    data class Date(override val date: String) : CreatorCallHistoryUiData()

    /**
     * Empty and Rating carry identical fields, so only their type tells them apart, and equals is
     * false between them even when every value matches.
     */
    data class CallSummaryEmpty(
        override val callId: Long,
        override val avatar: String,
        override val name: String,
        override val duration: String,
        override val time: String,
        override val date: String,
        override val chatCallId: Long
    ) : CreatorCallHistoryUiData(
        callId, avatar, name, duration, time, date, chatCallId
    )

    data class CallSummaryRating(
        override val callId: Long,
        override val avatar: String,
        override val name: String,
        override val duration: String,
        override val time: String,
        override val date: String,
        override val chatCallId: Long
    ) : CreatorCallHistoryUiData(
        callId, avatar, name, duration, time, date, chatCallId
    )

    /**
     * reason exists only on this variant.
     */
    data class CallSummaryReported(
        override val callId: Long,
        override val avatar: String,
        override val name: String,
        override val duration: String,
        override val time: String,
        override val date: String,
        override val chatCallId: Long,
        val reason: String
    ) : CreatorCallHistoryUiData(
        callId, avatar, name, duration, time, date, chatCallId
    )

    /**
     * rate is a plain Int, and no range is enforced here.
     */
    data class CallSummaryRated(
        override val callId: Long,
        override val avatar: String,
        override val name: String,
        override val duration: String,
        override val time: String,
        override val date: String,
        override val chatCallId: Long,
        val rate: Int
    ) : CreatorCallHistoryUiData(
        callId, avatar, name, duration, time, date, chatCallId
    )
}
