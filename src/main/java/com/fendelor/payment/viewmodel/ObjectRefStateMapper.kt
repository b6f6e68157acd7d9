/*
 * Wraps a shared Ref.ObjectRef as a state-transform function. Case 0 sets the card holder name
 * from the ref, and any other index returns the HostPaymentDetailState held in the ref.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.state.profile.HostPaymentDetailState
import com.fendelor.payment.viewmodel.AddNewCardViewModel.AddNewCardState
import kotlin.jvm.internal.Ref

class ObjectRefStateMapper(
    @JvmField val ref: Ref.ObjectRef<out Any>,
    @JvmField val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> (p1 as AddNewCardState).copy(cardHolderName = ref.element as String)
            else -> (p1 as HostPaymentDetailState).let { ref.element as HostPaymentDetailState }
        }
    }
}
