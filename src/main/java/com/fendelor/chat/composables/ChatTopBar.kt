/*
 * Two Compose top bars for a chat screen draw a row with a round avatar, a name-and-status column,
 * a timer badge and an overflow icon that opens a drop-down menu. Each bar keeps its own
 * remembered flag for whether the menu is open. Tapping the icon hides the soft keyboard, calls
 * onMenuClick and then sets the flag; dismissing the menu clears it. Menu choices go straight to
 * the caller's callbacks, so no chat logic lives here, and ExpertChatTopBar picks its menu entries
 * and subtitle from isExpert.
 */
package com.fendelor.chat.composables

import com.fendelor.chat.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.WidthSpacer
import com.fendelor.commonui.composable.dropDown.DropDownMenu
import com.fendelor.commonui.composable.dropDown.DropDownOptions
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

/**
 * Chat bar whose menu offers reporting the user or going offline, with the subtitle always showing
 * onlineState.
 */
@Composable
fun ChatTopBar(
    name: String, avatar: String, onlineState: String, timer: String,
    timerColor: Color = ComposeColor.Secondary, onReportClick: () -> Unit, onOfflineClick: () -> Unit, onMenuClick: () -> Unit = {}
) {
    // Open or closed state of the drop-down, remembered across recompositions and reset to closed
    // whenever the bar leaves composition.
    val menuItems = remember { mutableStateOf(false) }
    // The controller can be null where no soft keyboard controller is provided, which is why the
    // click handler uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    Row(Modifier
        .fillMaxWidth(1f)
        .background(ComposeColor.Primary)
        .padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        ImageComposable(Modifier
            .size(40.dp)
            .clip(CircleShape), avatar)
        WidthSpacer(8f)
        // weight with fill = false lets the column shrink to its text but never take more than the
        // width left after the avatar, timer and icon, so a long name is ellipsized instead of
        // pushing the timer off the row.
        Column(modifier = Modifier
            .fillMaxWidth(1f)
            .weight(1f, fill = false),
            verticalArrangement = Arrangement.Center) {
            Text(name, color = ComposeColor.White, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.titleMedium)
            Text(onlineState, color = ComposeColor.White, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.labelSmall)
        }
        // The timer string is shown exactly as passed; timerColor defaults to Secondary and lets
        // the caller recolour it.
        Text(timer,
            modifier = Modifier
                .background(ComposeColor.Ripple, ConnectoShapes.SquareShape)
                .padding(horizontal = 12.dp, vertical = 8.dp), style = MaterialTheme.typography.titleSmall, color = timerColor)
        WidthSpacer(12f)
        Box {
            // clip is applied before padding, so the square shape covers the full 34dp box while
            // the icon is drawn 5dp inside it.
            ImageComposable(modifier = Modifier
                .size(34.dp)
                .clip(ConnectoShapes.SquareShape)
                .padding(5.dp)
                .clickableRipple {
                    // Runs before the flag is set, so the keyboard is dismissed and the caller is
                    // notified before the menu opens.
                    keyboardController?.hide()
                    onMenuClick()
                    menuItems.value = true
                }, resId = R.drawable.ic_more_vert)
            // Both entries are rebuilt on every recomposition; only the title, tint and optional
            // icon differ.
            val options = DropDownOptions(
                tintColor = ComposeColor.Error,
                title = "Report User",
                icon = R.drawable.ic_report
            )
            val blocks = DropDownOptions(
                tintColor = ComposeColor.Error, title = "Go Offline"
            )
            // The first slot is wired to onReportClick and the second to onOfflineClick; the menu
            // shows only while the flag is true.
            DropDownMenu(menuItems.value,
                onDismissed = { menuItems.value = false },
                firstVisible = true,
                secondVisible = true,
                firstOptions = options,
                secondOptions = blocks,
                onFirstSelected = onReportClick,
                onSecondSelected = onOfflineClick
            )
        }
    }
}

/**
 * Variant bar whose menu depends on isExpert: two entries when false, three when true, and the
 * subtitle shows onlineState only for experts.
 */
@Composable
fun ExpertChatTopBar(
    name: String, avatar: String, onlineState: String, timer: String,
    timerColor: Color = ComposeColor.Secondary, addTalkTime: () -> Unit,
    onReportClick: () -> Unit, endCallClick: () -> Unit, onDeleteClick: () -> Unit,
    isExpert: Boolean = false, onMenuClick: () -> Unit = {}
) {
    val menuItems = remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    Row(Modifier
        .fillMaxWidth(1f)
        .background(ComposeColor.Primary)
        .padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        ImageComposable(Modifier
            .size(40.dp)
            .clip(CircleShape), avatar)
        WidthSpacer(8f)
        Column(modifier = Modifier
            .fillMaxWidth(1f)
            .weight(1f, fill = false),
            verticalArrangement = Arrangement.Center) {
            Text(name, color = ComposeColor.White, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.titleMedium)
            // When isExpert is false the Text is still composed, with an empty string, rather than
            // being removed.
            Text(if (isExpert) onlineState else "", color = ComposeColor.White, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.labelSmall)
        }
        Text(timer,
            modifier = Modifier
                .background(ComposeColor.Ripple, ConnectoShapes.SquareShape)
                .padding(horizontal = 12.dp, vertical = 8.dp), style = MaterialTheme.typography.titleSmall, color = timerColor)
        WidthSpacer(12f)
        Box {
            ImageComposable(modifier = Modifier
                .size(34.dp)
                .clip(ConnectoShapes.SquareShape)
                .padding(5.dp)
                .clickableRipple {
                    keyboardController?.hide()
                    onMenuClick()
                    menuItems.value = true
                }, resId = R.drawable.ic_more_vert)
            // Shared by both branches: the first slot in the two-entry menu, the second slot in
            // the three-entry menu.
            val reportOption = DropDownOptions(
                tintColor = ComposeColor.Error,
                title = "Report Expert",
                icon = R.drawable.ic_report
            )
            // Non-expert menu: Report Expert, then Delete Chat, wired to onReportClick and
            // onDeleteClick.
            if (!isExpert) {
                val blocks = DropDownOptions(
                    tintColor = ComposeColor.Error, title = "Delete Chat", icon = R.drawable.ic_delete
                )
                DropDownMenu(menuItems.value,
                    onDismissed = { menuItems.value = false },
                    firstVisible = true,
                    secondVisible = true,
                    firstOptions = reportOption,
                    secondOptions = blocks,
                    onFirstSelected = onReportClick,
                    onSecondSelected = onDeleteClick
                )
            } else {
                // The entry named blocks here holds Add TalkTime, tinted Secondary rather than
                // Error like the other entries.
                val blocks = DropDownOptions(
                    tintColor = ComposeColor.Secondary,
                    title = "Add TalkTime",
                    icon = R.drawable.ic_add_lumen_grey
                )
                val deleteOption = DropDownOptions(
                    tintColor = ComposeColor.Error, title = "End Chat", icon = R.drawable.ic_end_call
                )
                // Expert menu order is Add TalkTime, Report Expert, End Chat, mapped in the same
                // order to addTalkTime, onReportClick and endCallClick.
                DropDownMenu(menuItems.value,
                    onDismissed = { menuItems.value = false },
                    firstVisible = true,
                    secondVisible = true,
                    thirdVisible = true,
                    firstOptions = blocks,
                    secondOptions = reportOption,
                    thirdOptions = deleteOption,
                    onFirstSelected = addTalkTime,
                    onSecondSelected = onReportClick,
                    onThirdSelected = endCallClick
                )
            }
        }
    }
}
