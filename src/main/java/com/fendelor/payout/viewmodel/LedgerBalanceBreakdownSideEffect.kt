/*
 * One-off events the breakdown screen reacts to: a toast or a back navigation.
 */
package com.fendelor.payout.viewmodel

sealed interface LedgerBalanceBreakdownSideEffect {
    data class ShowToastSideEffect(val message: String?) : LedgerBalanceBreakdownSideEffect

    class NavigateBack : LedgerBalanceBreakdownSideEffect {
        /**
         * All NavigateBack instances are equal and share hash code 0.
         */
        override fun equals(other: Any?): Boolean = this === other || other is NavigateBack

        override fun hashCode(): Int = 0

        override fun toString(): String = "NavigateBack(source=)"
    }
}
