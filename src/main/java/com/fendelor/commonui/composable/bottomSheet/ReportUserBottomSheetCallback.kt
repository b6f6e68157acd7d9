/*
 * Turns the confirm click of the report and report-block sheets into calls on the callbacks passed
 * in. The checkbox state and the selected option text are read from MutableState holders at click
 * time. Each function chooses between submitting the report and forwarding the chosen option,
 * depending on reportType and whether the box is checked.
 */
package com.fendelor.commonui.composable.bottomSheet

import androidx.compose.runtime.MutableState
import com.fendelor.utilities.Log

/**
 * Handles the confirm click of the report/block sheet. Report types outside the
 * supported set fall back to [onCallback].
 */
fun onReportBlockClick(
    reportType: Int,
    selectedOption: Int,
    onReportSubmit: (Boolean, Boolean, String) -> Unit,
    onOptionSelected: (Int, String, Int) -> Unit,
    optionText: String,
    optionType: Int,
    onCallback: () -> Unit,
    isCheckedState: MutableState<Boolean>,
    selectedOptionText: MutableState<String>
) {
    // Only the listed report types go on; any other type calls onCallback and returns without
    // calling the other callbacks.
    when (reportType) {
        0, 1, 4, 5, 8, 9, 10, 11 -> Unit
        else -> {
            onCallback()
            return
        }
    }
    // A selectedOption of -1 makes the click do nothing.
    if (selectedOption != -1) {
        // The reason is "dismiss" only when the selected text equals "Cancel" exactly
        // (case-sensitive); otherwise it is "report_block".
        if (isCheckedState.value) {
            onReportSubmit(
                true,
                true,
                if (selectedOptionText.value == "Cancel") "dismiss" else "report_block"
            )
        } else {
            onOptionSelected(
                selectedOption,
                optionText,
                optionType
            )
        }
    }
}

/**
 * Handles the confirm click of the report user sheet.
 */
fun onReportUserClick(
    reportType: Int,
    onReportSubmit: (Boolean, Boolean, String) -> Unit,
    onOptionSelected: (Int, String, Int) -> Unit,
    selectedOption: Int,
    optionText: String,
    optionType: Int,
    onOtherOptionSelected: (Int, String) -> Unit,
    isCheckedState: MutableState<Boolean>,
    selectedOptionText: MutableState<String>
) {
    val isChecked = isCheckedState.value
    Log.d("TAG", "ReportUserBottomSheet: $reportType $isChecked")
    // Types 1, 2, 6 and 8 take the option path. For example, type 3 unchecked calls
    // onOtherOptionSelected, and optionType is ignored.
    if (reportType != 1 &&
        reportType != 2 &&
        reportType != 6 &&
        reportType != 8
    ) {
        if (isCheckedState.value) {
            onReportSubmit(true, false, "other")
        } else {
            onOtherOptionSelected(selectedOption, optionText)
        }
    } else if (isCheckedState.value) {
        // Unlike the block sheet, the selected text itself is the reason, the second flag is
        // false, and a selectedOption of -1 is not checked.
        onReportSubmit(true, false, selectedOptionText.value)
    } else {
        onOptionSelected(selectedOption, optionText, optionType)
    }
}
