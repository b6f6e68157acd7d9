/*
 * Presents the post-rating success content in a white modal bottom sheet that opens to full height
 * and has no drag handle. Dismissing the sheet and the content's close action share onDismiss,
 * while onClick drives the rate button. The sheet appears whenever this composable is in
 * composition; visible only adjusts the content inside it.
 */
package com.fendelor.commonui.composable.bottomSheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppRatingSuccessBottomSheet(
    visible: Boolean = true,
    rating: Int,
    title: String,
    subtitle: String,
    buttonText: String,
    onClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // With the partial state skipped, the sheet moves only between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // The content object is built and then invoked with this sheet's ColumnScope as its argument.
    // A rating of 0 or less picks the outlined star.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = ComposeColor.White,
        dragHandle = null
    ) {
        // A hidden sheet content keeps only the main button; the star marks the rating given.
        AppRatingSuccessSheetContent(
            hideLaterButton = !visible,
            onClose = onDismiss,
            iconRes = if (rating > 0) R.drawable.ic_star_filled else R.drawable.ic_star_outlined,
            title = title,
            message = subtitle,
            onRate = onClick,
            buttonText = buttonText
        ).invoke(this)
    }
}
