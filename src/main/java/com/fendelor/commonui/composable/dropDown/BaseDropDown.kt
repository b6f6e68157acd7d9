/*
 * Shows a popup menu with up to four fixed slots, each drawn only when its visible flag is true,
 * with a title and a 16 dp leading icon from its DropDownOptions. The caller owns the open state:
 * expanded comes in, and both an outside dismissal and every item tap report back through
 * onDismissed. Tapping a slot calls onDismissed first and then that slot's selection callback.
 * DropDownOptionIcon decides how each icon is drawn from its icon id and tint.
 */
package com.fendelor.commonui.composable.dropDown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.R
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes

@Composable
fun DropDownMenu(
    expanded: Boolean,
    onDismissed: () -> Unit,
    firstVisible: Boolean,
    secondVisible: Boolean = false,
    thirdVisible: Boolean = false,
    fourthVisible: Boolean = false,
    firstOptions: DropDownOptions,
    secondOptions: DropDownOptions = DropDownOptions(),
    thirdOptions: DropDownOptions = DropDownOptions(),
    fourthOptions: DropDownOptions = DropDownOptions(),
    onFirstSelected: () -> Unit,
    onSecondSelected: () -> Unit = {},
    onThirdSelected: () -> Unit = {},
    onFourthSelected: () -> Unit = {},
) {
    // The 16 dp horizontal padding and the medium shape on a white container apply to the whole
    // popup, not to single items.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissed,
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = ConnectoShapes.ShapeMedium,
        containerColor = ComposeColor.White
    ) {
        // Slots are checked in a fixed order, so the visible ones always appear first to fourth
        // with no gaps between them.
        if (firstVisible) {
            // onDismissed runs before the selection callback, so the caller gets the close request
            // before it handles the choice.
            DropdownMenuItem(
                text = { Text(text = firstOptions.title) },
                leadingIcon = { DropDownOptionIcon(firstOptions) },
                onClick = {
                    onDismissed()
                    onFirstSelected()
                }
            )
        }

        // The second to fourth slots default to hidden, with an untitled option and a no-op
        // callback, so a caller with one entry only passes the first set.
        if (secondVisible) {
            DropdownMenuItem(
                text = { Text(text = secondOptions.title) },
                leadingIcon = { DropDownOptionIcon(secondOptions) },
                onClick = {
                    onDismissed()
                    onSecondSelected()
                }
            )
        }

        if (thirdVisible) {
            DropdownMenuItem(
                text = { Text(text = thirdOptions.title) },
                leadingIcon = { DropDownOptionIcon(thirdOptions) },
                onClick = {
                    onDismissed()
                    onThirdSelected()
                }
            )
        }

        if (fourthVisible) {
            DropdownMenuItem(
                text = { Text(text = fourthOptions.title) },
                leadingIcon = { DropDownOptionIcon(fourthOptions) },
                onClick = {
                    onDismissed()
                    onFourthSelected()
                }
            )
        }
    }
}

/**
 * The branch depends only on the resource id. With the default Transparent tintColor the square is
 * invisible, so an option left fully at its defaults shows an empty 16 dp gap before its title.
 */
@Composable
fun DropDownOptionIcon(options: DropDownOptions) {
    // The default icon is drawn as a small tinted square instead of an image
    if (options.icon == R.drawable.ic_user_instagram) {
        Box(
            modifier = Modifier
                .size(16.dp)
                .background(options.tintColor, shape = ConnectoShapes.SquareShape)
                .padding(2.dp)
        )
    } else {
        // Any other drawable is drawn at the same 16 dp size and recoloured by tintColor through a
        // tint color filter.
        ImageComposable(
            modifier = Modifier.size(16.dp),
            icon = options.icon,
            colorFilter = ColorFilter.tint(options.tintColor)
        )
    }
}
