/*
 * Shows a modal bottom sheet for reporting the named user, without holding any state of its own.
 * The selected option, the description text and whether Submit is enabled all come from the
 * caller, and every tap is passed back through a callback. The isOtherMode flag chooses one of two
 * layouts. One is a free-text description with Cancel and Submit. The other is a radio list of
 * report options with Skip, Block and Submit. Each button callback receives sessionType plus
 * either reasonType or the selected id.
 */
package com.fendelor.commonui.composable.bottomSheet

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.call.ReportOptionsLocal

/**
 * The action callbacks are nullable, and a null one turns its button into a no-op while the button
 * still shows. onOthersCancel is the only button callback that must be supplied.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportUserBottomSheet(
    options: List<ReportOptionsLocal>,
    sessionType: Int,
    userName: String,
    description: String?,
    onDescriptionChange: (String) -> Unit,
    selectedId: Int,
    isSubmitEnabled: Boolean,
    onOptionSelected: (Int?) -> Unit,
    onCancel: () -> Unit,
    onSubmit: ((Int, Int, String?) -> Unit)?,
    onSecondaryAction: ((Int, Int) -> Unit)?,
    onBlockAction: ((Int, Int, String) -> Unit)?,
    onOthersSubmit: ((Int, Int, String?) -> Unit)?,
    isOtherMode: Boolean,
    onOthersCancel: (Int, Int, String?) -> Unit,
    reasonType: Int
) {
    // This sits in the composable body, so it logs on every recomposition, not once per time the
    // sheet opens.
    Log.e("TAG", "ReportUserBottomSheet: $sessionType")

    // With skipPartiallyExpanded set, the sheet opens straight to full height with no half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = { onCancel() },
        sheetState = sheetState,
        containerColor = ComposeColor.White
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = userName,
                style = MaterialTheme.typography.titleMedium,
                color = ComposeColor.Secondary,
            )
            if (isOtherMode) {
                // remember keeps one FocusRequester across recompositions. The effect fires once
                // each time this branch enters composition, so leaving other mode and coming back
                // requests focus again.
                val focusRequester = remember { FocusRequester() }
                // Focus the description field as soon as it is shown
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
                OutlinedTextField(
                    value = description.orEmpty(),
                    onValueChange = onDescriptionChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    // Cancel in this mode reports reasonType, not selectedId.
                    TextButton(onClick = { onOthersCancel(sessionType, reasonType, description) }) {
                        Text(text = "Cancel")
                    }
                    TextButton(
                        onClick = { onOthersSubmit?.invoke(sessionType, reasonType, description) },
                        enabled = isSubmitEnabled
                    ) {
                        Text(text = "Submit")
                    }
                }
            } else {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(options) { option ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickableRipple { onOptionSelected(option.id) }
                                .background(ComposeColor.Tertiary, ConnectoShapes.ShapeMedium)
                                .padding(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            RadioButton(
                                selected = option.id == selectedId,
                                onClick = { onOptionSelected(option.id) },
                                colors = RadioButtonColors(
                                    selectedColor = ComposeColor.Secondary,
                                    unselectedColor = ComposeColor.Black,
                                    disabledSelectedColor = ComposeColor.Black,
                                    disabledUnselectedColor = ComposeColor.Black
                                )
                            )
                            Text(
                                text = option.title,
                                style = MaterialTheme.typography.bodyLarge,
                                color = ComposeColor.Secondary,
                            )
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    // Skip sends reasonType, while Block and Submit send selectedId in the same
                    // argument position.
                    TextButton(onClick = { onSecondaryAction?.invoke(sessionType, reasonType) }) {
                        Text(text = "Skip")
                    }
                    // Block is not gated by isSubmitEnabled, so it fires even when no option is
                    // selected, passing whatever selectedId currently holds.
                    TextButton(onClick = { onBlockAction?.invoke(sessionType, selectedId, userName) }) {
                        Text(text = "Block")
                    }
                    TextButton(
                        onClick = { onSubmit?.invoke(sessionType, selectedId, description) },
                        enabled = isSubmitEnabled
                    ) {
                        Text(text = "Submit")
                    }
                }
            }
        }
    }
}
