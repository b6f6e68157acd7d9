@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fendelor.audiocall.viewmodel.user

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Keeps the suspended state of saveEventData between resumptions.
internal class SaveEventDataContinuation(
    private val viewModel: UserCallViewModel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    /**
     * Label of the suspension point to resume at; invokeSuspend ORs in Int.MIN_VALUE, so for
     * example a stored 0 becomes Int.MIN_VALUE.
     */
    var resumeState: Int = 0
    /**
     * This field and those up to walletBalance hold saveEventData's arguments and locals across a
     * suspension, so the resumed call can read them back.
     */
    var callId: Long = 0
    var creatorId: Long = 0
    var creatorStatus: String? = null
    var pageSource: String? = null
    var eventName: String? = null
    var callRate: String? = null
    var filterName: String? = null
    var walletBalance: String? = null
    /**
     * Outcome of the last suspension, stored before saveEventData is re-entered.
     */
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resumption.
        this.resumeState = this.resumeState or Int.MIN_VALUE
        // Every argument is null or 0L here; only this continuation carries the saved values into
        // the resumed call.
        return viewModel.saveEventData(null, null, 0L, null, null, 0L, null, null, this)
    }
}
