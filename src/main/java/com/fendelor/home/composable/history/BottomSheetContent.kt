/*
 * Supplies a bottom sheet's content as a composable ColumnScope lambda. It draws
 * AppInactivityVariant2 with the call list and the sheet state, and routes dismiss and host
 * selection back to the view model. It also tells the view model once that the sheet was shown.
 */
package com.fendelor.home.composable.history

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.fendelor.commonui.composable.dialogs.appInactivity.AppInactivityVariant2
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import kotlin.Unit

internal class BottomSheetContent(
    private val viewModel: UserCallHistoryViewModel,
    private val calls: List<UserCallHistory>,
    private val state: UserHomeBaseViewModel.State
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        AppInactivityVariant2(
            onDismissClick = { viewModel.dismissHostBottomSheet() }, calls,
            { viewModel.onSelectHostOnline(it) }, state.showHostBottomSheetState
        )
        // Runs once when the sheet enters the composition
        LaunchedEffect(Unit) {
            // The Unit key means later recompositions do not repeat this call, even if calls or
            // state change.
            viewModel.onShowOnlineBottomSheetShown(calls, state)
        }
    }
}
