package com.fendelor.commonui.composable.bottomSheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import com.fendelor.commonui.theme.ComposeColor

/**
 * visible goes only to the content; the sheet shows whenever this is composed, so hiding it means
 * leaving it out of composition.
 */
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
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // System dismissal and the content's own dismiss both call onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = ComposeColor.White,
        dragHandle = null
    ) {
        AppRatingSuccessSheetContent(
            visible = visible,
            rating = rating,
            title = title,
            subtitle = subtitle,
            buttonText = buttonText,
            onClick = onClick,
            onDismiss = onDismiss
        )
    }
}
