/*
 * Shows a full-height modal bottom sheet listing call history entries. Each row has an avatar, a
 * name, an optional report or rating line, and the duration and time on the right. The caller
 * supplies the list. The view model only supplies a screen state, which is watched so the sheet
 * can close itself. Every way of closing goes through onDismiss: a dismiss request, a tap on the
 * star icon, or a change in that state. The route wrapper turns onDismiss into a pop of the
 * navigation back stack.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.audiocall.R
import com.fendelor.audiocall.viewmodel.creator.CreatorRoomStatViewModel
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.profile.CallHistoryContentLocal
import com.fendelor.utilities.extension.formatDurationMs
import com.fendelor.utilities.extension.formatTimeOfDay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Rows are drawn from data in the order given, with no sorting or filtering. The model defaults to
 * the Hilt view model for the current owner and is read only for its currentScreenState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreatorRoomStatsCalHistoryBottomSheet(
    data: List<CallHistoryContentLocal>,
    model: CreatorRoomStatViewModel = hiltViewModel(),
    onDismiss: () -> Unit
) {
    // The state is collected with lifecycle awareness, so it stops updating while the owner is
    // below the started state. Its value is read by the effect at the end of this function.
    val modelState = model.state.collectAsStateWithLifecycle()
    // With skipPartiallyExpanded set, the sheet opens straight to full height. The drag handle is
    // set to null, so the grip bar is not drawn.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = ComposeColor.White,
        dragHandle = null,
    ) {
        LazyColumn {
            // An empty list shows an empty sheet. The "dd/MM" formatter is built again for each
            // item whenever that item recomposes. It uses the device locale and time zone, so a 5
            // March timestamp prints "05/03".
            items(data) { item ->
                val dateTimeFormatter =
                    SimpleDateFormat("dd/MM", Locale.getDefault())

                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ComposeColor.Tertiary, ConnectoShapes.ShapeMedium)
                        .padding(16.dp, 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    ImageComposable(
                        Modifier.size(40.dp),
                        item.avatar
                    )

                    // The weight with fill = false lets this column shrink to its content, so the
                    // duration and time column on the right keeps its space.
                    Column(
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .fillMaxSize(),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
                    ) {
                        Text(
                            text = item.name,
                            color = ComposeColor.Black,
                            style = MaterialTheme.typography.titleMedium
                        )
                        // Footer type 2 marks a report, 0 a given rating
                        when (item.footer?.type) {
                            // The report text is fixed and does not depend on footer.value. Long
                            // text is cut to two lines with an ellipsis. A null footer, or any
                            // type other than 2 or 0, shows nothing under the name.
                            2 -> Text(
                                text = "Reported for Abusive Language",
                                modifier = Modifier.fillMaxSize(),
                                color = ComposeColor.Error,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MaterialTheme.typography.bodyMedium
                            )

                            0 -> {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                                ) {
                                    // Inside this branch the footer cannot be null, because its
                                    // type matched 0. The safe call only reads its value.
                                    Text(
                                        text = "You rated ${item.footer?.value}",
                                        color = ComposeColor.Gray,
                                        style = MaterialTheme.typography.bodyMedium
                                    )

                                    // Tapping the star closes the whole sheet through onDismiss,
                                    // the same as swiping it away.
                                    ImageComposable(
                                        Modifier
                                            .size(12.dp)
                                            .clickableRipple { onDismiss() },
                                        R.drawable.ic_star,
                                        colorFilter = ColorFilter.tint(ComposeColor.Amber)
                                    )
                                }
                            }
                        }
                    }

                    Column(
                        horizontalAlignment = Alignment.End,
                        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
                    ) {
                        // The duration text comes from formatDurationMs applied to item.duration.
                        Text(
                            text = item.duration.formatDurationMs(),
                            color = ComposeColor.Secondary,
                            style = MaterialTheme.typography.bodySmall
                        )
                        // The time of day and the date are joined with " , ".
                        // Date(createdTimestamp) treats the value as milliseconds since the epoch.
                        Text(
                            text = "${
                                item.createdTimestamp.formatTimeOfDay()
                            } , ${dateTimeFormatter.format(Date(item.createdTimestamp))}",
                            color = ComposeColor.Slate,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }
    }

    // Close the sheet once the screen state reaches 2 or 3
    LaunchedEffect(key1 = modelState.value.currentScreenState) {
        // The effect is keyed on the screen state, so it runs on first composition and again on
        // each change. Any value other than 2 or 3 leaves the sheet open.
        if (modelState.value.currentScreenState == 2 || modelState.value.currentScreenState == 3)
            onDismiss()
    }
}

/**
 * Connects the sheet to navigation, so closing it returns to the previous destination.
 */
@Composable
fun CreatorRoomStatsCallHistoryBottomSheetRouteScreen(
    navController: NavHostController,
    data: List<CallHistoryContentLocal>
) {
    // No model is passed, so the default hiltViewModel() is resolved here.
    CreatorRoomStatsCalHistoryBottomSheet(data, onDismiss = {
        navController.popBackStack()
    })
}
