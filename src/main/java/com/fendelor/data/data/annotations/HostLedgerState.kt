/*
 * Integer codes 0 to 5 for a host ledger's state, from empty through the verification outcomes to
 * unspecified.
 */
package com.fendelor.data.data.annotations

annotation class HostLedgerState {
    companion object {
        const val EMPTY = 0
        const val PENDING = 1
        const val VERIFIED = 2
        const val FAILED = 3
        const val NON_EMPTY = 4
        const val UNSPECIFIED = 5
    }
}
