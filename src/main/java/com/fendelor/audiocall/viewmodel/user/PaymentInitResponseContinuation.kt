@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fendelor.audiocall.viewmodel.user

import com.fendelor.data.data.payment.PaymentInitResponse
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Keeps the suspended state of updatePaymentStateFromInitResponse between resumptions.
internal class PaymentInitResponseContinuation(
    private val viewModel: UserCallViewModel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var resumeState: Int = 0
    /**
     * Holds the response across suspension while resumeState records where
     * updatePaymentStateFromInitResponse continues.
     */
    var response: PaymentInitResponse? = null
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resumption.
        this.resumeState = this.resumeState or Int.MIN_VALUE
        // Re-enters the function with this continuation, which carries the stored response.
        return viewModel.updatePaymentStateFromInitResponse(null, this)
    }
}
