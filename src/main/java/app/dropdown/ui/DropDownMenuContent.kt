/*
 * Builds the body of a drop-down menu from up to four fixed slots, each shown only when its
 * visible flag is set and each rendered through DropDownItemContent. Thin dividers are placed so
 * they only ever separate two shown items, never leading the list. A click on any shown item first
 * runs onFirstSelected and then a second callback. For the first item that second callback is
 * onFirstDismissed, and for the others it is their own selected callback.
 */
package app.dropdown.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.dropDown.DropDownOptions
import com.fendelor.commonui.theme.ComposeColor

@Composable
fun ColumnScope.DropDownMenuContent(
    firstVisible: Boolean,
    onFirstSelected: () -> Unit,
    onFirstDismissed: () -> Unit,
    secondVisible: Boolean,
    onSecondSelected: () -> Unit,
    thirdVisible: Boolean,
    onThirdSelected: () -> Unit,
    fourthVisible: Boolean,
    onFourthSelected: () -> Unit,
    firstOptions: DropDownOptions,
    secondOptions: DropDownOptions,
    thirdOptions: DropDownOptions,
    fourthOptions: DropDownOptions
) {
    // For the first item, the selected callback runs before the dismiss callback.
    if (firstVisible) DropdownMenuItem(
        text = {
            DropDownItemContent(firstOptions)
        },
        onClick = {
            onFirstSelected.invoke()
            onFirstDismissed.invoke()
        })
    if (secondVisible) {
        // A divider is drawn only when an item sits above it, so the second item never gets a
        // leading line when the first is hidden.
        if(firstVisible) HorizontalDivider(thickness = 0.4.dp, color = ComposeColor.Divider)
        DropdownMenuItem(
            text = { DropDownItemContent(secondOptions) },
            onClick = {
                onFirstSelected.invoke()
                onSecondSelected.invoke()
            }
        )
    }
    if (thirdVisible) {
        // The third divider checks both earlier flags. For example, if only the first and third
        // are visible, one divider still separates them. If only the third is visible, none is
        // drawn.
        if(secondVisible || firstVisible) HorizontalDivider(thickness = 0.4.dp, color = ComposeColor.Divider)
        DropdownMenuItem(
            text = { DropDownItemContent(thirdOptions) },
            onClick = {
                onFirstSelected.invoke()
                onThirdSelected.invoke()
            }
        )
    }
    if (fourthVisible) {
        // The same rule extends to the fourth slot: any earlier visible item adds one divider
        // above it.
        if(thirdVisible || secondVisible || firstVisible) HorizontalDivider(thickness = 0.4.dp, color = ComposeColor.Divider)
        DropdownMenuItem(
            text = {
                DropDownItemContent(fourthOptions)
            }, onClick = {
                onFirstSelected.invoke()
                onFourthSelected.invoke()
            }
        )
    }

}
