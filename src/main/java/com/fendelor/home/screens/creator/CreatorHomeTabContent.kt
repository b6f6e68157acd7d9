/*
 * Renders the content of one creator-home bottom tab, either its icon or its label, as picked by
 * the mode given at construction. The tab route and a shared selection flag are read each time
 * invoke composes, so changing isSelected.value redraws the item in its active or passive look.
 */
package com.fendelor.home.screens.creator

import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.getOverlineStyle
import com.fendelor.home.R
import com.fendelor.navigation.routes.HomeRoutes

// Mode 0 draws the tab icon, any other mode draws the tab label.
class CreatorHomeTabContent(
    private val tab: Any,
    private val isSelected: MutableState<Boolean>,
    private val mode: Int,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Maps a route to its active or passive drawable. The chat tab is matched by type and the
        // others by equality. Any unknown tab falls back to the active home icon, whatever its
        // selection.
        fun getTabIconDrawable(screen: Any, isSelected: Boolean): Int {
            return when (screen) {
                HomeRoutes.CreatorHome.HomeScreen ->
                    if (isSelected) R.drawable.ic_home_icn_active else R.drawable.ic_home_icn_passive

                is HomeRoutes.CreatorHome.ChatTabScreen ->
                    if (isSelected) R.drawable.chat_active else R.drawable.chat_passive

                HomeRoutes.CreatorHome.LedgerScreen ->
                    if (isSelected) R.drawable.ledger_active else R.drawable.ledger_passive

                HomeRoutes.CreatorHome.HistoryScreen ->
                    if (isSelected) R.drawable.history_tab_active else R.drawable.history_tab_passive

                else -> R.drawable.ic_home_icn_active
            }
        }
        if (mode == 0) {
            ImageComposable(
                modifier = Modifier.size(20.dp),
                drawable = getTabIconDrawable(
                    tab,
                    isSelected.value
                )
            )
        } else {
            // Selection changes both colour and text style: Secondary with the overline style when
            // selected, Gray with bodyLarge otherwise.
            Text(
                text = getTabLabel(
                    tab
                ),
                color = if (isSelected.value) ComposeColor.Secondary else ComposeColor.Gray,
                style = if (isSelected.value) getOverlineStyle() else MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
