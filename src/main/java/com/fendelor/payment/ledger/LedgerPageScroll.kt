/*
 * Animates a pager to one fixed page; run suspends until that scroll animation finishes.
 */
package com.fendelor.payment.ledger

import androidx.compose.foundation.pager.PagerState

class LedgerPageScroll(
    private val pagerState: PagerState,
    private val page: Int,
) {
    suspend fun run() {
        pagerState.animateScrollToPage(page)
    }
}
