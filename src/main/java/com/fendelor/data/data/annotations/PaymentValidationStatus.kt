/*
 * Restricts Strings marked @PaymentValidationStatus to these seven uppercase status words, which
 * lint checks at compile time.
 */
package com.fendelor.data.data.annotations

import androidx.annotation.StringDef

@StringDef(
    PaymentValidationStatus.CREATED,
    PaymentValidationStatus.INITIATED,
    PaymentValidationStatus.COMPLETED,
    PaymentValidationStatus.CHARGED,
    PaymentValidationStatus.FAILED,
    PaymentValidationStatus.CANCELLED,
    PaymentValidationStatus.REFUNDED,
)
/**
 * SOURCE retention drops the annotation from compiled classes, unlike most annotations in this
 * package, so reflection cannot see it.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PaymentValidationStatus {
    companion object {
        const val CREATED = "CREATED"
        const val INITIATED = "INITIATED"
        const val COMPLETED = "COMPLETED"
        const val CHARGED = "CHARGED"
        const val FAILED = "FAILED"
        const val CANCELLED = "CANCELLED"
        const val REFUNDED = "REFUNDED"
    }
}
