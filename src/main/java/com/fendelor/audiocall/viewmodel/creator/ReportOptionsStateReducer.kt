/*
 * A function object that writes one ReportOptionsMainLocal into whichever state mode names,
 * casting the incoming state to that type, so a mismatched state throws ClassCastException. Every
 * branch copies reportOptions. Modes 0 to 2 also copy the rating tags, while 3 and any other value
 * copy report options only.
 */
package com.fendelor.audiocall.viewmodel.creator

import com.fendelor.chat.viewmodel.State
import com.fendelor.data.local.call.ReportOptionsMainLocal
import com.fendelor.data.state.call.CreatorCallState
import com.fendelor.data.state.call.UserCallState
import com.fendelor.data.state.profile.CreatorCallHistoryState
import com.fendelor.data.state.profile.UserCallHistoryState

/**
 * Copies report and rating options into the state selected by [mode]:
 * 0 creator call, 1 user call, 2 chat, 3 creator call history, else user call history.
 */
class ReportOptionsStateReducer(
    private val options: ReportOptionsMainLocal,
    private val mode: Int
) : (Any?) -> Any {
    override fun invoke(s: Any?): Any {
        return when (mode) {
            0 -> (s as CreatorCallState).copy(
                reportOptions = options.reportOptions,
                ratingTags = options.ratingTags
            )
            1 -> (s as UserCallState).copy(
                reportOptions = options.reportOptions,
                ratingTags = options.ratingTags
            )
            // The chat state nests the options, so the inner reportRatingOptions is copied with
            // only its two lists replaced, and its other fields are kept.
            2 -> {
                val state = s as State
                state.copy(
                    reportRatingOptions = state.reportRatingOptions.copy(
                        reportOptions = options.reportOptions,
                        ratingOptions = options.ratingTags
                    )
                )
            }
            3 -> (s as CreatorCallHistoryState).copy(reportOptionList = options.reportOptions)
            else -> (s as UserCallHistoryState).copy(reportOptionList = options.reportOptions)
        }
    }
}
