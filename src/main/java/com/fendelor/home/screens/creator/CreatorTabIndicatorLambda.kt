package com.fendelor.home.screens.creator

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor

class CreatorTabIndicatorLambda(
    val tabIndex: Int
) {
    /**
     * tabPositions holds one position per tab; tabIndex must lie within its bounds, or indexing throws.
     */
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        TabRowDefaults.SecondaryIndicator(
            modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[tabIndex]) },
            color = ComposeColor.Secondary,
            height = 2.dp
        )
    }
}
