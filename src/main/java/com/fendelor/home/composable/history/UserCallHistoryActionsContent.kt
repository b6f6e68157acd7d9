/*
 * Draws the action bar above a user's call history, choosing between a selection mode and a
 * default mode from UserCallHistoryState. It reads selectedItems, isChecked and isDropDownOpen
 * from that state and keeps nothing of its own. Every tap goes to a UserCallHistoryViewModel
 * method, and the bar changes only when the state it reads changes. callLogItems is consulted
 * twice: to find the call behind a single selection for Report, and to hide the menu's delete-log
 * option when nothing is loaded.
 */
package com.fendelor.home.composable.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.WidthSpacer
import com.fendelor.commonui.composable.dropDown.DropDownMenu
import com.fendelor.commonui.composable.dropDown.DropDownOptions
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.ui.CustomSwitch
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.profile.UserCallHistoryUiData
import com.fendelor.data.local.profile.selectionItem
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.R
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel

@Composable
fun UserCallHistoryActionsContent(
    viewModel: UserCallHistoryViewModel,
    state: State<UserCallHistoryState>,
    isOtherUser: Boolean,
    callLogItems: LazyPagingItems<*>
) {
    // While any row is selected, the bar collapses to Delete (and Report for one call). The online toggle
    // and filter menu return once the selection is empty.
    when{
        // The Report lookup scans itemSnapshotList, which holds only the pages loaded so far, and
        // skips entries that are not UserCallHistoryUiData. Because the size check sits inside the
        // predicate, any selection of two or more rows yields null, so Report hides. A row whose
        // callId is -1 is never matched. A row also cannot match if its selection item is not the
        // first selected element.
        state.value.selectedItems.isNotEmpty() -> {
            // As on the creator's history, a single selected call also offers Report.
            val selectedCall = callLogItems.itemSnapshotList.filterIsInstance<UserCallHistoryUiData>()
                .firstOrNull { state.value.selectedItems.size == 1 && it.callId != -1L && it.selectionItem() == state.value.selectedItems.first() }
            // Report is drawn only when selectedCall was found, and the whole call object, not
            // just its id, goes to onReportClick.
            Row(verticalAlignment = Alignment.CenterVertically) { if (selectedCall != null) {
                Text(
                    text = "Report",
                    modifier = Modifier.clickableRipple { viewModel.onReportClick(selectedCall) },
                    color = ComposeColor.Error,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Keeps a 16 dp gap between Report and the delete group that follows inside the
                // same outer Row.
                WidthSpacer(16.dp)
            }
            // The clickable modifier sits on this inner Row, so the icon and the label form one
            // tap target. It uses the same onDeleteOptionClick handler as the menu's Delete call
            // log option.
            Row(
                modifier = Modifier.clickableRipple(onClick = viewModel::onDeleteOptionClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ImageComposable(
                    resId = R.drawable.ic_delete,
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(ComposeColor.Secondary)
                )
                WidthSpacer(4.dp)
                Text(
                    text = "Delete",
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            }
        }
        else -> {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Online",
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.bodyLarge
                )
                WidthSpacer(8.dp)

                // The switch position follows state.value.isChecked rather than any local flag. A
                // change is only reported to onOnlineToggleChange, and the thumb turns white when
                // checked and Secondary when not.
                CustomSwitch(
                    checked = state.value.isChecked,
                    onCheckedChange = viewModel::onOnlineToggleChange,
                    thumbColor = if (state.value.isChecked) ComposeColor.White else ComposeColor.Secondary
                )

                WidthSpacer(12.dp)
                // The drop-down is anchored to the filter icon's box
                Box(modifier = Modifier.clip(ConnectoShapes.ShapeMedium)){
                    // Tapping the icon asks the view model to open the menu with
                    // onKebabToggle(true). The menu's visibility comes back through
                    // isDropDownOpen.
                    ImageComposable(
                        resId = R.drawable.filter_outline,
                        modifier = Modifier
                            .size(24.dp)
                            .clickableRipple(onClick = { viewModel.onKebabToggle(true) }),
                        colorFilter = ColorFilter.tint(ComposeColor.Black)
                    )
                    // My profile and Recharge always show. Delete call log needs itemCount != 0,
                    // so with zero loaded items the menu has two entries and with any items it has
                    // three. Dismissing the menu calls onKebabToggle(false).
                    DropDownMenu(
                        expanded = state.value.isDropDownOpen,
                        onDismissed = { viewModel.onKebabToggle(false) },
                        firstVisible = true,
                        secondVisible = true,
                        thirdVisible = callLogItems.itemCount != 0,
                        firstOptions = DropDownOptions(
                            title = "My profile",
                            icon = R.drawable.ic_person,
                            tintColor = ComposeColor.Secondary
                        ),
                        secondOptions = DropDownOptions(
                            title = "Recharge",
                            icon = R.drawable.ic_wallet,
                            tintColor = ComposeColor.Secondary
                        ),
                        thirdOptions = DropDownOptions(
                            title = "Delete call log",
                            icon = R.drawable.ic_delete,
                            tintColor = ComposeColor.Error
                        ),
                        onFirstSelected = viewModel::onProfileClick,
                        onSecondSelected = viewModel::onRechargeClick,
                        onThirdSelected = viewModel::onDeleteOptionClick
                    )
                }
            }
        }
    }
}
