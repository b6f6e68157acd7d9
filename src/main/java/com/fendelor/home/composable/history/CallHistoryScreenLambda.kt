/*
 * Supplies composable content for two call-history screens, chosen by lambdaCaptureVariant and fed
 * by three untyped capture slots. Variant 0 reads a creator view model, a state holder and paged
 * history items. It renders either a settings icon with a drop-down menu or, while entries are
 * selected, Report and Delete actions. Any other variant reads host data, a user view model and a
 * state object, shows an incoming-call dialog and reports once that the dialog was shown. Every
 * user action is forwarded to a view model method, and callers run the content as a (Composer,
 * Int) function through invoke.
 */
package com.fendelor.home.composable.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.Spacer
import com.fendelor.commonui.composable.dialogs.appInactivity.IncomingCallDialog
import com.fendelor.commonui.composable.dropDown.DropDownMenu
import com.fendelor.commonui.composable.dropDown.DropDownOptions
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.profile.CreatorCallHistoryUiData
import com.fendelor.data.state.profile.CreatorCallHistoryState
import com.fendelor.home.R
import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel

/**
 * What each slot holds depends on lambdaCaptureVariant, so the slots must be passed in the order
 * the matching branch casts them. A mismatch fails with ClassCastException when the content
 * composes, not when the object is built.
 */
class CallHistoryScreenLambda(
    val lambdaCaptureSlot1: Any?,
    val lambdaCaptureSlot2: Any?,
    val lambdaCaptureSlot3: Any?,
    val lambdaCaptureVariant: Int,
) : Function2<Composer, Int, Unit> {

    // Variant 0: creator call history top bar actions; any other variant: show-online dialog.
    private val content: @Composable () -> Unit = {
        when (lambdaCaptureVariant) {
            0 -> {
                // The generic casts below check only the raw class (MutableState,
                // LazyPagingItems), so a holder with a different element type gets past this point
                // and fails later, where a value is read.
                val creatorViewModel = lambdaCaptureSlot1 as CreatorCallHistoryViewModel
                val stateHolder = lambdaCaptureSlot2 as MutableState<CreatorCallHistoryState>
                val pagingItems = lambdaCaptureSlot3 as LazyPagingItems<CreatorCallHistoryUiData>
                // An empty selection means normal mode, with the settings icon and menu; any
                // selected entry switches the bar to selection actions.
                if (stateHolder.value.selectedItems.isEmpty()) {
                    Box(modifier = Modifier.clip(shape = ConnectoShapes.ShapeMedium)) {
                        ImageComposable(
                            modifier = Modifier
                                .size(24.dp).clickableRipple { creatorViewModel.onMenuClick() },
                            resId = R.drawable.ic_settings,
                            colorFilter = ColorFilter.tint(ComposeColor.Black),
                        )
                        // hasItems is false only when no paged entry is loaded (itemCount 0); the
                        // second option calls the same onDeleteClick as the selection-mode Delete
                        // buttons.
                        DropDownMenu(
                            expanded = stateHolder.value.isDropDownOpen,
                            onDismissRequest = { creatorViewModel.onDismissDropDown() },
                            showFirstOption = true,
                            hasItems = pagingItems.itemCount != 0,
                            firstOption = DropDownOptions(
                                icon = R.drawable.ic_my_profile,
                                optionTextColor = ComposeColor.Blue,
                                optionText = "My profile",
                            ),
                            secondOption = DropDownOptions(
                                icon = R.drawable.ic_delete,
                                optionTextColor = ComposeColor.Error,
                                optionText = "Delete call log",
                            ),
                            onFirstOptionClick = creatorViewModel::onProfileClick,
                            onSecondOptionClick = creatorViewModel::onDeleteClick,
                        )
                    }
                } else {
                    // Size 0 cannot reach here because of the emptiness check above, so the
                    // branches split exactly one selected entry from two or more.
                    when (stateHolder.value.selectedItems.size) {
                        1 -> {
                            val firstSelectedItem = stateHolder.value.selectedItems.first()
                            // Loaded history entry matching the single selected item, by call id or chat call id.
                            val selectedHistoryItem = remember(stateHolder.value.selectedItems) {
                                // The lookup reruns only when the selection list changes; entries
                                // that load into the snapshot afterwards do not update it, so the
                                // value stays null if no match was loaded when the selection was
                                // made.
                                mutableStateOf(
                                    pagingItems.itemSnapshotList.firstOrNull { historyData ->
                                        when (firstSelectedItem.type) {
                                            // Type 0 compares against callId and type 1 against
                                            // chatCallId; for example, a selection {type 1, id X}
                                            // matches the entry whose chatCallId is X. Null
                                            // snapshot positions never match, and any other type
                                            // matches nothing, leaving null.
                                            0 -> historyData != null &&
                                                historyData.callId == stateHolder.value.selectedItems.first().id
                                            1 -> historyData != null &&
                                                historyData.chatCallId == stateHolder.value.selectedItems.first().id
                                            else -> false
                                        }
                                    }
                                )
                            }
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(
                                    space = 4.dp,
                                    alignment = Alignment.CenterHorizontally,
                                ),
                            ) {
                                // Report appears only when the matched entry is a
                                // CallSummaryRating; a null or any other subtype leaves just the
                                // Delete action.
                                if (selectedHistoryItem.value is CreatorCallHistoryUiData.CallSummaryRating) {
                                    Row(
                                        modifier = Modifier.clickableRipple {
                                            // The value is read again at click time, not taken
                                            // from the check above.
                                            creatorViewModel.onReportClick(selectedHistoryItem.value)
                                        },
                                        horizontalArrangement = Arrangement.spacedBy(
                                            space = 4.dp,
                                            alignment = Alignment.CenterHorizontally,
                                        ),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        ImageComposable(
                                            modifier = Modifier
                                                .size(size = 24.dp),
                                            resId = R.drawable.ic_report_flag,
                                            colorFilter = ColorFilter.tint(ComposeColor.Error),
                                        )
                                        Text(
                                            text = "Report",
                                            color = ComposeColor.Error,
                                            style = MaterialTheme.typography.labelLarge,
                                        )
                                    }
                                }
                                // The spacer is emitted even when Report is hidden.
                                Spacer(16.dp)
                                // No ids are passed from here, so this call carries no details of
                                // which entries are selected.
                                Row(
                                    modifier = Modifier.clickableRipple { creatorViewModel.onDeleteClick() },
                                    horizontalArrangement = Arrangement.spacedBy(
                                        space = 4.dp,
                                        alignment = Alignment.CenterHorizontally,
                                    ),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    ImageComposable(
                                        modifier = Modifier.size(20.dp),
                                        resId = R.drawable.ic_delete,
                                        colorFilter = ColorFilter.tint(ComposeColor.Blue),
                                    )
                                    Text(
                                        text = "Delete",
                                        color = ComposeColor.Blue,
                                        style = MaterialTheme.typography.labelLarge,
                                    )
                                }
                            }
                        }
                        else -> {
                            // With two or more entries selected only Delete is offered, because
                            // Report depends on a single matched entry.
                            Row(
                                modifier = Modifier.clickableRipple { creatorViewModel.onDeleteClick() },
                                horizontalArrangement = Arrangement.spacedBy(
                                    space = 4.dp,
                                    alignment = Alignment.CenterHorizontally,
                                ),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                ImageComposable(
                                    modifier = Modifier.size(20.dp),
                                    resId = R.drawable.ic_delete,
                                    colorFilter = ColorFilter.tint(ComposeColor.Blue),
                                )
                                Text(
                                    text = "Delete",
                                    color = ComposeColor.Blue,
                                    style = MaterialTheme.typography.labelLarge,
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // Any variant other than 0 expects its slots in the order host data, user view
                // model, state.
                val hostData = lambdaCaptureSlot1 as HostDataLocal
                val viewModel = lambdaCaptureSlot2 as UserCallHistoryViewModel
                val state = lambdaCaptureSlot3 as UserHomeBaseViewModel.State
                // Both callbacks forward the same hostData and state captured for this dialog, so
                // the view model gets the context of the host it was shown for.
                IncomingCallDialog(
                    hostData = hostData,
                    onDismiss = { viewModel.onShowOnlineDismiss(hostData, state) },
                    onConfirm = { viewModel.onShowOnlineConfirm(hostData, state) },
                )
                // Keyed on Unit, the effect runs once each time this content enters composition,
                // not on recomposition; leaving and re-entering calls onShowOnlineDialogShown
                // again.
                LaunchedEffect(Unit) {
                    viewModel.onShowOnlineDialogShown(hostData, state)
                }
            }
        }
    }

    // Runs the composable content through its compiled (Composer, Int) form.
    override fun invoke(composer: Composer, changed: Int) {
        // The cast relies on composable lambdas being callable at runtime with a Composer and
        // change flags; changed is passed through as received.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
