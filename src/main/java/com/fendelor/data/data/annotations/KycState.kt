/*
 * Integer codes 0 to 3 for KYC progress, where IN_PROGRESS is numbered last as 3.
 */
package com.fendelor.data.data.annotations

annotation class KycState {
    companion object {
        const val NOT_STARTED = 0

        const val COMPLETED = 1

        const val FAILED = 2

        const val IN_PROGRESS = 3
    }
}
