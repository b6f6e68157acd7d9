/*
 * Lays out a white card with medium rounded corners as a row. The row holds a horizontal pager
 * followed by a footer slot, both centered vertically with 8dp between them. The caller owns the
 * pager state, so it controls and reads the current page.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.data.local.payment.AvailableCouponLocal

/**
 * couponPager takes the PagerState as a parameter, so page changes and scroll position survive and
 * can be driven from the caller.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun couponPager(
    modifier: Modifier,
    couponList: List<AvailableCouponLocal>,
    horizontalPagerState: PagerState,
    footer: @Composable () -> Unit,
) {
    Row(
        modifier =
            modifier
                .fillMaxSize()
                .background(color = ComposeColor.White, shape = ConnectoShapes.shapeMedium)
                .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f, true) gives the pager all the row width left after the unweighted footer is
        // measured, and forces it to fill that width.
        HorizontalPager(
            state = horizontalPagerState,
            modifier =
                Modifier
                    .weight(1f, true)
                    .fillMaxSize(1f),
            pageSpacing = 4.dp,
        ) { page ->

        }
        // The footer comes last, so it sits at the end of the row at its own measured width.
        footer()
    }
}
