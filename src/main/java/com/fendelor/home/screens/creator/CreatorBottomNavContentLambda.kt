/*
 * Draws one BottomNavigationItem per entry in items inside the given RowScope, marks the entry
 * whose position equals selectedIndex, and reports taps as the tapped index through
 * onItemSelected. Icon and label both come from CreatorHomeTabContent with the same selection
 * flag, told apart by its third argument, 0 for icon and 1 for label.
 */
package com.fendelor.home.screens.creator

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

import com.fendelor.commonui.viewmodel.ConnectoViewModel

internal class CreatorBottomNavContentLambda(
  val items: List<Any>,
  val selectedIndex: Int,
  val viewModel: ConnectoViewModel,
  val onItemSelected: (Int) -> Unit,
) {
  @Composable
  operator fun invoke(scope: RowScope) {
    // Wrapping each entry in key(item) ties its remembered selection flag to the item rather than
    // to its position.
    with(scope) {
          items.forEachIndexed { index, item ->
              key(item) {
                  // The flag is rebuilt only when selectedIndex or the item's index changes. Until
                  // then it keeps whatever value it holds.
                  val isSelected = remember(selectedIndex, index) { mutableStateOf(index == selectedIndex) }
                  // Each item is padded by the navigation bar insets so its content sits clear of
                  // the system navigation bar.
                  val modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars)

                  // A tap only reports the index; this item's flag changes once the caller
                  // supplies a new selectedIndex, which rebuilds the remembered state.
                  BottomNavigationItem(
                      selected = isSelected.value,
                      onClick = { onItemSelected(index) },
                      icon = {
                        CreatorHomeTabContent(item, isSelected, 0)()
                      },
                      modifier = modifier,
                      label = {
                        CreatorHomeTabContent(item, isSelected, 1)()
                      }
                  )
              }
          }
    }
  }
}
