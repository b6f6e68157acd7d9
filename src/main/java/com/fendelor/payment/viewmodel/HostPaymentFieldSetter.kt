/*
 * Clears a shared flag, then stores a validation message in a shared HostPaymentDetailState;
 * selector 0 sets panError and any other value sets upiIdError. Both live in Ref holders, so
 * whoever shares those Refs sees the changes.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.state.profile.HostPaymentDetailState
import kotlin.jvm.internal.Ref

class HostPaymentFieldSetter(
    private val flagRef: Ref.BooleanRef,
    private val stateRef: Ref.ObjectRef<HostPaymentDetailState>,
    private val selector: Int
) : (String) -> Unit {
    override fun invoke(value: String) {
        flagRef.element = false
        stateRef.element = when (selector) {
            0 -> stateRef.element.copy(panError = value)
            else -> stateRef.element.copy(upiIdError = value)
        }
    }
}
