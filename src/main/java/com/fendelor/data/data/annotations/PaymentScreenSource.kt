/*
 * Defines the Int values allowed wherever @PaymentScreenSource marks a parameter, field or return
 * value, and Android lint flags any other constant passed there.
 */
package com.fendelor.data.data.annotations

import androidx.annotation.IntDef

@IntDef(
    PaymentScreenSource.WALLET,
    PaymentScreenSource.PROFILE,
    PaymentScreenSource.HISTORY,
    PaymentScreenSource.IN_CALL_RECHARGE,
    PaymentScreenSource.IN_CALL_STRIKE_ONE,
    PaymentScreenSource.IN_CALL_STRIKE_TWO,
    PaymentScreenSource.IN_CALL_STRIKE_THREE,
)
/**
 * Kept at runtime, so reflection can read the annotation.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class PaymentScreenSource {
    companion object {
        const val WALLET = 0
        const val PROFILE = 1
        const val HISTORY = 2
        const val IN_CALL_RECHARGE = 3
        const val IN_CALL_STRIKE_ONE = 4
        const val IN_CALL_STRIKE_TWO = 5
        const val IN_CALL_STRIKE_THREE = 6
    }
}
