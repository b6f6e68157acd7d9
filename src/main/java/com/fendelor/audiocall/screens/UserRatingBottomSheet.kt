/*
 * Builds the post-session rating sheet: it turns the state flags into a role label and an
 * experience word, then hosts a rating body inside a Material 3 modal bottom sheet. All star,
 * chip, report and submit events and the current rating and selected tags come from the caller and
 * are passed straight through.
 */
package com.fendelor.audiocall.screens

import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import app.ui.rating.RatingBottomSheet
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.state.call.UserRatingState

@Composable
fun UserRatingBottomSheet(
    userName: String,
    avatar: String,
    duration: String,
    selectedTag: List<Int>,
    rating: Int,
    chipList: List<RatingOptionLocal>,
    onStarClicked: (Int) -> Unit,
    onChipClicked: (Int) -> Unit,
    onReportClick: () -> Unit,
    onSubmit: () -> Unit,
    onCancel: () -> Unit,
    state: UserRatingState,
) {
    // isUser maps to the label "Expert" and every other state maps to "User".
    val role: String = if (state.isUser) "Expert" else "User"
    // Only communicationType 1 yields "chat"; any other value, including 0, yields "call".
    val experience: String = if (state.communicationType == 1) "chat" else "call"
    // Skipping the partially expanded state makes the sheet open at full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Dismissing by swipe or outside tap runs onCancel, the same as cancelling.
    ModalBottomSheet(
        containerColor = com.fendelor.commonui.theme.ComposeColor.White,
        onDismissRequest = onCancel, sheetState = sheetState
    ) {
        // Arguments are positional, so their order must match the callee's parameters; swapping
        // same-typed ones such as onSubmit and onReportClick would still compile but route events
        // wrongly.
        RatingBottomSheet(
            experience,
            userName,
            avatar,
            duration,
            rating,
            selectedTag,
            onChipClicked,
            onSubmit,
            onReportClick,
            role,
            onStarClicked,
            chipList
        )
    }

}
