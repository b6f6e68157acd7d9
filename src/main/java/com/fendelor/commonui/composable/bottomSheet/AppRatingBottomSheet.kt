/*
 * Shows the rating feedback form in a white modal bottom sheet with no drag handle, which opens
 * straight to full height. It keeps no state of its own. The rating and the feedback text come
 * from the caller, and every star tap, text edit, submit or close goes straight back through the
 * matching callback.
 */
package com.fendelor.commonui.composable.bottomSheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import com.fendelor.commonui.theme.ComposeColor

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppRatingBottomSheet(
    rating: Int,
    ratingText: String,
    feedBack: String,
    onStarClick: (Int) -> Unit,
    feedBackTextChange: (String) -> Unit,
    onSubmitClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // skipPartiallyExpanded removes the half-open state, so the sheet shows fully or not at all.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // A scrim tap or back press calls onCloseClick, the same callback the close button uses.
    ModalBottomSheet(
        onDismissRequest = onCloseClick,
        sheetState = sheetState,
        containerColor = ComposeColor.White,
        dragHandle = null
    ) {
        // onStarClick is passed on as onRatingChange, and ratingText becomes the title.
        FeedbackSheetContent(
            title = ratingText,
            rating = rating,
            onSubmitClick = onSubmitClick,
            onCloseClick = onCloseClick,
            onRatingChange = onStarClick,
            feedbackText = feedBack,
            onFeedbackChange = feedBackTextChange
        )
    }
}
