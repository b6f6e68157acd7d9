/*
 * String codes for transaction direction, each value equal to its constant's name.
 */
package com.fendelor.data.data.annotations

annotation class InputTransactionType {
    companion object {
        const val CREDIT = "CREDIT"
        const val DEBIT = "DEBIT"
        const val NONE = "NONE"
    }
}
