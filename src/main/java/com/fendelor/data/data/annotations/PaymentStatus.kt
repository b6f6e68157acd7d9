/*
 * Lists the nine Int codes accepted where @PaymentStatus is applied; lint checks callers against
 * this list, but at runtime the values are ordinary Ints with no range check.
 */
package com.fendelor.data.data.annotations

import androidx.annotation.IntDef

@IntDef(
    PaymentStatus.STATUS_SUCCESS,
    PaymentStatus.STATUS_FAILED,
    PaymentStatus.STATUS_PENDING,
    PaymentStatus.STATUS_CANCELLED,
    PaymentStatus.STATUS_USER_ABORTED,
    PaymentStatus.STATUS_NOT_INITIALIZED,
    PaymentStatus.STATUS_INITIATION_CONFIRMED,
    PaymentStatus.STATUS_INITIALIZED,
    PaymentStatus.STATUS_REFUNDED,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class PaymentStatus {
    companion object {
        /**
         * Codes run from 0 to 8 with no gaps, so each constant has its own Int.
         */
        const val STATUS_SUCCESS = 0
        const val STATUS_FAILED = 1
        const val STATUS_PENDING = 2
        const val STATUS_CANCELLED = 3
        const val STATUS_USER_ABORTED = 4
        const val STATUS_NOT_INITIALIZED = 5
        const val STATUS_INITIATION_CONFIRMED = 6
        const val STATUS_INITIALIZED = 7
        const val STATUS_REFUNDED = 8
    }
}
