/*
 * Int codes for credit (0) and debit (1), held in a runtime annotation's companion.
 */
package com.fendelor.utilities.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class BalanceIndicator() {
    companion object{
        const val CREDIT = 0
        const val DEBIT = 1
    }
}
