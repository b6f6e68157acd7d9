/*
 * Defines the two creator profile updates, one carrying a rating and one a report with a block
 * flag, each tied to a call by callId.
 */
package com.fendelor.home.viewmodel.profile.creator

internal sealed interface CreatorProfileUpdate {
    // Properties are declared with callId first so equals, hashCode and toString follow that order
    data class UpdateRatingData private constructor(val callId: Long, val rate: Int, val type: String) :
        CreatorProfileUpdate {
        /**
         * Takes rate, type, callId and forwards them to the private constructor, so
         * UpdateRatingData(5, "x", 10L) gets callId 10 and rate 5.
         */
        constructor(rate: Int, type: String, callId: Long) : this(callId, rate, type)
    }

    data class UpdateReport private constructor(
        val callId: Long,
        val reason: String,
        val isBlocked: Boolean,
        val type: String
    ) :
        CreatorProfileUpdate {
        /**
         * The only public constructor, taking arguments in a different order from the stored
         * properties.
         */
        constructor(
            reason: String,
            callId: Long,
            type: String,
            isBlocked: Boolean
        ) : this(callId, reason, isBlocked, type)
    }
}
