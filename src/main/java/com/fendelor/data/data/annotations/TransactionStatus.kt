/*
 * String states accepted where @TransactionStatus marks a String; each constant's value matches
 * its name, and the annotation is kept at runtime.
 */
package com.fendelor.data.data.annotations

import androidx.annotation.StringDef

@StringDef(
    TransactionStatus.SUCCESS,
    TransactionStatus.PENDING,
    TransactionStatus.FAILED,
    TransactionStatus.CANCELLED,
    TransactionStatus.REVOKED,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class TransactionStatus {
    companion object {
        const val SUCCESS = "SUCCESS"
        const val PENDING = "PENDING"
        const val FAILED = "FAILED"
        const val CANCELLED = "CANCELLED"
        const val REVOKED = "REVOKED"
    }
}
