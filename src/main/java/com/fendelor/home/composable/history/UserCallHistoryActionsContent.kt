package com.fendelor.home.composable.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.R
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel

/**
 * Reads every flag through state.value, so any write to the MutableState recomposes this bar.
 */
@Composable
fun UserCallHistoryActionsContent(
    viewModel: UserCallHistoryViewModel,
    state: MutableState<UserCallHistoryState>,
    isOtherUser: Boolean,
    callLogItems: LazyPagingItems<CallLogInfo>
) {
    // While any row is selected, the bar collapses to a single Delete action. The online toggle
    // and filter menu return once the selection is empty.
    when{
        state.value.selectedItems.isNotEmpty() -> {
            Row(
                modifier = Modifier.clickableRipple(onClick = viewModel::onDeleteClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ImageComposable(
                    resId = R.drawable.delete,
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(ComposeColor.Secondary)
                )
                4.dp.WidthSpacer()
                Text(
                    text = "Delete",
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
        else -> {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Online",
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.bodyLarge
                )
                8.dp.WidthSpacer()

                // The thumb colour is derived from the same isChecked flag as the switch, so the
                // two always agree.
                CustomSwitch(
                    checked = state.value.isChecked,
                    onCheckedChange = viewModel::onOnlineToggleChange,
                    thumbColor = if (state.value.isChecked) ComposeColor.White else ComposeColor.Secondary
                )

                12.dp.WidthSpacer()
                // The drop-down is anchored to the filter icon's box
                Box(modifier = Modifier.clip(ConnectoShapes.ShapeMedium)){
                    ImageComposable(
                        resId = R.drawable.filter_outline,
                        modifier = Modifier
                            .size(24.dp)
                            .clickableRipple(onClick = { viewModel.onFilterClick() }),
                        colorFilter = ColorFilter.tint(ComposeColor.Black)
                    )
                    // Visibility comes only from state.value.isDropDownOpen. Opening and closing
                    // both go through the view model, so the menu never toggles itself.
                    DropDownMenu(
                        isOpen = state.value.isDropDownOpen,
                        onDropDownOpenChange = { viewModel.onDropDownClick() },
                        showDivider = !isOtherUser,
                        true,
                        callLogItems.itemCount != 0,
                        rechargeOption = DropDownOptions(
                            text = "My profile",
                            icon = R.drawable.person_filled,
                            color = ComposeColor.Secondary
                        ),
                        recentCallOptions = DropDownOptions(
                            text = "Recharge",
                            icon = R.drawable.wallet,
                            color = ComposeColor.Secondary
                        ),
                        otherOption = DropDownOptions(
                            text = "Delete call log",
                            icon = R.drawable.delete,
                            color = ComposeColor.Error
                        ),
                        onRechargeClick = viewModel::onProfileClick,
                        onRecentCallsClick = viewModel::onRechargeClick,
                        onOptionClick = viewModel::onDeleteClick
                    )
                }
            }
        }
    }
}
