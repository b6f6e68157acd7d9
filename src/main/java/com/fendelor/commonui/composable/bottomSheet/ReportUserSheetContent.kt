/*
 * Renders the body of a bottom sheet for reporting the other party of a call or chat, in one of
 * two layouts picked by isOtherMode. The list layout shows the report options, highlights the one
 * whose id equals selectedId, and offers buttons whose labels and action keys are derived from
 * reasonType. The free-text layout collects a description for the "other" reason and allows
 * submission only within a length window. Selection, description and mode are all owned by the
 * caller and change only through the callbacks, so the caller must pass the updated values back in
 * for the sheet to redraw. Picking a reason goes through onDismissRequest with the option id, and
 * -1 is used throughout to mean nothing is selected.
 */
package com.fendelor.commonui.composable.bottomSheet

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.call.ReportOptionsLocal
import java.util.Locale

/**
 * Declared on ColumnScope, so it can only be called inside a column, such as a sheet's content
 * slot. selectedId of -1 means no reason chosen, which disables the report buttons. sessionType 0
 * is worded as a call and any other value as a chat.
 */
@Composable
fun ColumnScope.ReportUserSheetContent(
    selectedId: Int,
    isExpert: Boolean,
    isOtherMode: Boolean,
    onReasonSelected: (callType: Int, reasonType: String, isChecked: Boolean) -> Unit,
    onDismissRequest: (Int) -> Unit,
    reportOptions: List<ReportOptionsLocal>,
    description: String,
    onSubmit: (String, Int, Int) -> Unit,
    userName: String,
    sessionType: Int,
    reasonType: Int,
    onDescriptionChange: (String) -> Unit,
    onCancel: () -> Unit,
    onReportConfirm: (Int, String, String) -> Unit,
    onSecondaryAction: (Int, String, String) -> Unit,
    onBlockAction: (Int, String) -> Unit
) {
    // True when the selected option is the one titled "other"
    val isOther = remember(selectedId) {
        // The remember is keyed only on selectedId, so a new reportOptions list is not re-checked
        // until the selection changes. If no option is titled "other" in any case, firstOrNull
        // gives null, which never equals an Int, so this stays false. Example: options with id 7
        // titled "Other" and selectedId 7 give true.
        mutableStateOf(
            reportOptions.firstOrNull { it.title.lowercase(Locale.getDefault()) == "other" }?.id == selectedId
        )
    }

    // Screen height in dp drives the text field and list heights. With 800, the field is 120dp
    // tall and the list lies between 160dp and 320dp.
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Same wording as the inline choice in the list subtitle below, remembered so it is rebuilt
    // only when isExpert changes.
    val RecipientRole = remember(isExpert) { if (isExpert) "expert" else "user" }
    // Back leaves the "other" description and returns to the reason list
    BackHandler(enabled = isOtherMode) {
        // Clears the selection first, then tells the caller to leave other mode with a negative
        // reason; the back arrow below sends the same two calls in the same order.
        onDismissRequest(-1)
        onReasonSelected(-1, "", false)
    }
    // Created once per composition of this sheet and attached to the text field, so the effect at
    // the end of this branch can focus it.
    val focusRequester = remember { FocusRequester() }
    // Free-text layout for the "other" reason; the else branch holds the reason list.
    if (isOtherMode) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ComposeColor.White, shape = ConnectoShapes.SheetTop16)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Back arrow. It does the same as the system back handler above, so both exits
                // leave the caller in the same state.
                ImageComposable(
                    modifier = Modifier
                        .size(20.dp)
                        .clickableRipple(onClick = {
                            onDismissRequest(-1)
                            onReasonSelected(-1, "", false)
                        }),
                    icon = R.drawable.ic_arrow_back,
                    colorFilter = ColorFilter.tint(ComposeColor.Black)
                )
                // Fixed title; unlike the list layout it does not include userName.
                Text(
                    text = "Report: Other",
                    color = ComposeColor.Error,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            // RecipientRole is "expert" or "user", so this reads e.g. "Describe what went wrong
            // with the expert".
            Text(
                text = "Describe what went wrong with the $RecipientRole",
                color = ComposeColor.Silver,
                style = MaterialTheme.typography.titleSmall
            )
            // Description TextField
            Column(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .heightIn(min = 80.dp)
                    .background(
                        color = ComposeColor.Tertiary,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Box {
                    // Fully controlled: the field shows only the description passed in, so typing
                    // has no visible effect unless onDescriptionChange leads the caller to pass
                    // the new text back. maxLines limits display lines, not length.
                    BasicTextField(
                        value = description,
                        onValueChange = onDescriptionChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height((screenHeight * 0.15f).dp).focusRequester(focusRequester),
                        textStyle = MaterialTheme.typography.bodyMedium,
                        maxLines = 3
                    )
                    // Drawn inside the same Box as the field, so the hint overlays the empty field
                    // and disappears with the first character.
                    if (description.isEmpty()) Text(
                        text = "Minimum 40 characters needed.",
                        color = ComposeColor.Silver,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // Counter turns to the error colour at 200 characters or more. Example: 150
                // characters show "150/200" in grey.
                Text(
                    text = "${description.length}/200",
                    modifier = Modifier.fillMaxWidth(),
                    color = if (description.length < 200) ComposeColor.Grey else ComposeColor.Error,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.End,
                )

            }

            // Button label follows reasonType: 1 or 2 end a call, 6 or 8 end a chat, anything else
            // is a plain submit.
            Text(
                text = when (reasonType) {
                    // Values 1 and 2 are also the ones mapped to "report_end_call" in the list
                    // layout.
                    1, 2 -> "Submit & End Call"
                    // Values 6 and 8 match the "report_end_chat" key in the list layout.
                    6, 8 -> "Submit & End Chat"
                    else -> "Submit"
                },
                modifier = Modifier
                    .padding(top = 12.dp)
                    .weight(1f, fill = false)
                    .fillMaxWidth()
                    .background(
                        if (description.length >= 40) ComposeColor.Primary else ComposeColor.Grey,
                        ConnectoShapes.ButtonShape
                    )
                    .clickableRipple(
                        onClick = {
                            onSubmit(
                                userName,
                                sessionType,
                                reasonType,
                            )
                        },
                        enabled = description.length >= 40 && description.length < 200
                    )
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                color = ComposeColor.White,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center
            )

        }
        // Keyed on Unit, so focus is requested once each time this branch enters composition,
        // which raises the keyboard on the field. Effects run after the layout is applied, so the
        // requester is already attached to the field.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }

    } else {
        // Reason list layout, shown whenever isOtherMode is false.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ComposeColor.White, shape = ConnectoShapes.SheetTop16)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The title carries userName as given, with no fallback for an empty name.
                Text(
                    text = "Report $userName",
                    color = ComposeColor.Error,
                    style = MaterialTheme.typography.titleLarge
                )
                // Close icon; it calls only onCancel and does not reset the selection.
                ImageComposable(
                    modifier = Modifier
                        .size(24.dp)
                        .clickableRipple(
                            onClick = onCancel
                        ),
                    icon = R.drawable.ic_close,
                )
            }
            // Example: isExpert true and sessionType 0 give "Reporting the expert will end the
            // call".
            Text(
                text = "Reporting the ${if (isExpert) "expert" else "user"} will end the ${if (sessionType == 0) "call" else "chat"}",
                color = ComposeColor.Silver,
                style = MaterialTheme.typography.bodyMedium
            )

            // Report reasons list
            LazyColumn(
                modifier = Modifier
                    .heightIn(min = (screenHeight * 0.2f).dp, max = (screenHeight * 0.4f).dp)
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Tapping an option reports its id through onDismissRequest; the highlight moves
                // only once the caller sends that id back as selectedId.
                items(reportOptions) { option ->
                    Text(
                        text = option.title,
                        modifier = Modifier
                            .clickableRipple(onClick = {
                                onDismissRequest(option.id)
                            }),
                        color = if (option.id == selectedId) ComposeColor.Primary else ComposeColor.Silver,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            Column {
                // Buttons Row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Left button label: for reasonType 0, 1, 4, 5, 8, 9, 10 or 11 it is "Report &
                    // Block", otherwise "Cancel". The click handler below compares against these
                    // exact strings.
                    val blockButtonText = remember(reasonType) {
                        mutableStateOf(
                            when (reasonType) {
                                0, 1, 4, 5, 8, 9, 10, 11 -> "Report & Block"
                                else -> "Cancel"
                            }
                        )
                    }
                    // Right button label. Example: reasonType 8 gives "Report & End Chat", while 3
                    // gives "Submit".
                    val reportButtonText = remember(reasonType) {
                        mutableStateOf(
                            when (reasonType) {
                                2, 1 -> "Report & End Call"
                                0, 4, 5, 7, 9, 10, 11, 12 -> "Report"
                                6, 8 -> "Report & End Chat"
                                else -> "Submit"
                            }
                        )
                    }
                    // Action key passed to the callbacks; its cases mirror reportButtonText one
                    // for one, so each label has a matching key.
                    val reportAction = remember(reasonType) {
                        mutableStateOf(
                            when (reasonType) {
                                2, 1 -> "report_end_call"
                                0, 4, 5, 7, 9, 10, 11, 12 -> "report"
                                6, 8 -> "report_end_chat"
                                else -> "submit"
                            }
                        )
                    }
                    // Left button. When it reads "Cancel" it stays enabled with no selection;
                    // otherwise it needs selectedId other than -1. Its border and text turn grey
                    // whenever nothing is selected, even when it still works as Cancel.
                    Text(
                        text = blockButtonText.value,
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .fillMaxWidth()
                            .border(
                                1.dp,
                                if (selectedId == -1) ComposeColor.Grey else ComposeColor.Primary,
                                ConnectoShapes.ButtonShape
                            )
                            .clip(
                                shape = ConnectoShapes.ButtonShape
                            )
                            .clickableRipple(
                                onClick = {
                                    if (blockButtonText.value == "Cancel") {
                                        // Cancel path: no selection or reason data is sent.
                                        onCancel()
                                    } else if (isOther.value) {
                                        // With "other" selected the report is not sent yet; the
                                        // caller gets the button label as the reason string, with
                                        // true, so it can switch to the description layout.
                                        onReasonSelected(reasonType, blockButtonText.value, true)
                                    } else {
                                        // A normal reason is reported together with the label
                                        // "Report & Block".
                                        onReportConfirm(selectedId, userName, blockButtonText.value)
                                    }
                                },
                                enabled = selectedId != -1 || blockButtonText.value == "Cancel"
                            )
                            .padding(vertical = 12.dp),
                        color = if (selectedId == -1) ComposeColor.Grey else ComposeColor.Primary,
                        style = MaterialTheme.typography.titleMedium,
                        textAlign = TextAlign.Center
                    )
                    // Right button, enabled only when a reason is selected; its background is grey
                    // until then.
                    Text(
                        text = reportButtonText.value,
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .fillMaxWidth()
                            .background(
                                if (selectedId == -1) ComposeColor.Grey else ComposeColor.Error,
                                ConnectoShapes.ButtonShape
                            )
                            .clip(ConnectoShapes.ButtonShape)
                            .clickableRipple(
                                onClick = {
                                    if (isOther.value) {
                                        // As with the left button, "other" only forwards the
                                        // action key so the caller can ask for a description
                                        // first.
                                        onReasonSelected(reasonType, reportAction.value, true)
                                    } else {
                                        // For a normal reason both callbacks run, the report first
                                        // and then the session handling with the same action key.
                                        onSecondaryAction(selectedId, userName, reportAction.value)
                                        onBlockAction(sessionType, reportAction.value)
                                    }
                                },
                                enabled = selectedId != -1
                            )
                            .padding(vertical = 12.dp),
                        color = ComposeColor.White,
                        style = MaterialTheme.typography.titleMedium,
                        textAlign = TextAlign.Center
                    )
                }
                // The same reasonType set that labels the left button "Report & Block", so a
                // separate Cancel appears exactly when the left button is not already Cancel;
                // every layout therefore offers one Cancel.
                if (reasonType == 0 || reasonType == 1 || reasonType == 4 || reasonType == 5 ||
                    reasonType == 8 || reasonType == 9 || reasonType == 10 || reasonType == 11
                ) {
                    HeightSpacer(16.dp)
                    // This Cancel calls onCancel with no enabled condition, so it works even when
                    // no reason is selected.
                    Text(
                        text = "Cancel",
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .fillMaxWidth()
                            .border(1.dp, ComposeColor.Primary, ConnectoShapes.ButtonShape)
                            .clip(ConnectoShapes.ButtonShape)
                            .clickableRipple(
                                onClick = onCancel
                            )
                            .padding(vertical = 12.dp),
                        color = ComposeColor.Primary,
                        style = MaterialTheme.typography.titleMedium,
                        textAlign = TextAlign.Center
                    )
                }
            }

        }
    }

}
