/*
 * Integer load states 0 to 4 for the last UPI lookup, running from initial through loading,
 * success and empty to error.
 */
package com.fendelor.data.data.annotations

annotation class LastUpiState {
    companion object {
        const val INITIAL = 0
        const val LOADING = 1
        const val SUCCESS = 2
        const val EMPTY = 3
        const val ERROR = 4
    }
}
