/*
 * Holds two bottom-bar renderers that take all their inputs at construction and are then called as
 * composables. UserListBottomBar shows an add-balance sheet, passing back presses through and
 * reporting manage clicks with false. BottomBarComposable emits one navigation item per tab into
 * the caller's RowScope. It counts each tab's position itself, so both the selected flag and the
 * click action are tied to that position.
 */
package com.fendelor.chat.screens.user

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fendelor.commonui.composable.AddBalanceSheet
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.home.HistoryTabDataLocal
import com.fendelor.home.screens.creator.SelectionChangeAction
import com.fendelor.home.screens.user.UserTab

sealed interface BottomBarRenderer {

    class UserListBottomBar(
        private val tabs: List<UserTab>,
        private val selectedTabIndex: Int,
        private val onBackPressed: (Any?, Any?) -> Unit,
        private val route: String,
        private val onManageClick: (Boolean) -> Unit,
    ) : BottomBarRenderer {

        /**
         * Declared as an operator so a built instance can be called like a function inside a
         * ColumnScope.
         */
        @Composable
        operator fun invoke(
            columnScope: ColumnScope,
        ) {

            // Back presses forward both arguments unchanged, while every manage click from the
            // sheet is reported as false, whatever the sheet passes.
            AddBalanceSheet(
                tabs = tabs,
                selectedTabIndex = selectedTabIndex,
                title = "Add balance to continue your chat",
                onBackPressed = { first, second -> onBackPressed(first, second) },
                route = route,
                onManageClick = { onManageClick(false) },
            )
        }
    }

    /**
     * Each instance renders one full set of tab items for a fixed selected index; a new selection
     * needs a new instance.
     */
    class BottomBarComposable(
        private val tabs: List<UserTab>,
        private val selectedTabIndex: Int,
        private val uiState: ConnectoViewModel,
        private val onManageClick: ((HistoryTabDataLocal) -> Unit?)?,
        private val historyTab: HistoryTabDataLocal,
    ) : BottomBarRenderer {

        @Composable
        operator fun invoke(
            rowScope: RowScope,
        ) {

            // i1 is the zero-based position of the tab being drawn. It only advances after the
            // tab's item is emitted, so inside the key block it still names the current tab.
            var i1 = 0

            for (tab in tabs) {

                // The next position is worked out before drawing. For the third tab, i1 is 2 and i
                // becomes 3, which is stored back once the item has been emitted.
                val i = i1 + 1

                // Keying on the tab object ties each item's remembered values to that tab rather
                // than to its slot in the loop.
                key(tab) {

                    // Recomputed when the selected index or the tab's position changes, so a tab is
                    // marked selected exactly when its index equals selectedTabIndex.
                    val showRedDot = remember(selectedTabIndex, i1) { mutableStateOf(i1 == selectedTabIndex) }

                    // The click action is rebuilt whenever any of its inputs changes, so it never
                    // keeps an old selected index, view model, tab or callback.
                    val onClick = remember(selectedTabIndex, i1, uiState, tab, onManageClick) {
                        SelectionChangeAction(
                            selectedTabIndex = selectedTabIndex,
                            destinationTabIndex = i1,
                            viewModel = uiState,
                            tab = tab,
                            onTabSelected = onManageClick
                        )
                    }

                    // Every item has empty icon and label slots and pads itself by the navigation
                    // bar insets.
                    rowScope.BottomNavigationItem(
                        selected = showRedDot.value,
                        onClick = onClick,
                        icon = {},
                        modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars),
                        label = {},
                    )
                }

                i1 = i
            }
        }
    }
}
