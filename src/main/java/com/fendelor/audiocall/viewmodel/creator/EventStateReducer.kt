/*
 * A function object, invoked as reducer(state), that stamps one set of event values onto one of
 * two screen states. The constructor used fixes mode, and invoke casts the incoming state to that
 * mode's type, so passing the other state type throws ClassCastException.
 */
package com.fendelor.audiocall.viewmodel.creator

import com.fendelor.audiocall.viewmodel.user.UserRandomViewModel
import com.fendelor.data.state.call.EventData

/**
 * Reducer for [ConfirmationViewModel.State] (first constructor) or
 * [UserRandomViewModel.State] (second constructor).
 */
class EventStateReducer : (Any?) -> Any {
    private val mode: Int
    private val source: String
    private val timestamp: Long
    private val eventId: String?
    private val eventType: String
    private val eventValue: Long
    private val eventLabel: String
    private val details: String

    /**
     * The two constructors differ only in parameter order and in whether eventId may be null, so a
     * positional call picks one by argument types. (String, Long, String?, …) gives mode 0, and
     * (String, String, Long, …) gives mode 1.
     */
    constructor(
        source: String,
        timestamp: Long,
        eventId: String?,
        eventType: String,
        eventValue: Long,
        eventLabel: String,
        details: String
    ) {
        mode = 0
        this.source = source
        this.timestamp = timestamp
        this.eventId = eventId
        this.eventType = eventType
        this.eventValue = eventValue
        this.eventLabel = eventLabel
        this.details = details
    }

    constructor(
        source: String,
        eventId: String,
        timestamp: Long,
        eventType: String,
        eventLabel: String,
        eventValue: Long,
        details: String
    ) {
        mode = 1
        this.source = source
        this.eventId = eventId
        this.timestamp = timestamp
        this.eventType = eventType
        this.eventLabel = eventLabel
        this.eventValue = eventValue
        this.details = details
    }

    /**
     * Mode 0 copies the values as given. In mode 1, orEmpty only satisfies the nullable field
     * type, because mode 1's constructor takes a non-null id. An empty source becomes
     * "in_call_random_call".
     */
    override fun invoke(state: Any?): Any = when (mode) {
        0 -> (state as ConfirmationViewModel.State).copy(
            filterName = source,
            creatorId = timestamp,
            callRate = eventId,
            walletBalance = eventType,
            creatorPosId = eventValue,
            creatorStatus = eventLabel,
            pageSource = details,
        )
        else -> (state as UserRandomViewModel.State).copy(
            eventData = EventData(
                eventId.orEmpty(),
                timestamp,
                eventType,
                eventLabel,
                eventValue,
                details,
                source.ifEmpty { "in_call_random_call" },
            )
        )
    }
}
