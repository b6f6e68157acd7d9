/*
 * Restricts Strings marked @TransactionType to "CREDIT" or "DEBIT", which lint checks at compile
 * time.
 */
package com.fendelor.data.data.annotations

import androidx.annotation.StringDef

@StringDef(
    TransactionType.CREDIT,
    TransactionType.DEBIT,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class TransactionType {
    companion object {
        const val CREDIT = "CREDIT"
        const val DEBIT = "DEBIT"
    }
}
