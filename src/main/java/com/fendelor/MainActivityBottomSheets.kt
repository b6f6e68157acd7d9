/*
 * A composable function object whose integer kind, fixed at construction, picks one piece of
 * column content. Kind 0 draws the home graph, 1 and 2 draw update sheets, and anything else draws
 * the update-available sheet. Every branch forwards user actions to methods of the given activity.
 */
package com.fendelor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.fendelor.commonui.composable.bottomSheet.UpdateAvailableSheet
import com.fendelor.commonui.composable.bottomSheet.UpdateSheet
import com.fendelor.navigation.HomeNavGraph

/** Column content: the home nav graph (kind 0) and the app update bottom sheets. */
class MainActivityBottomSheets(
    private val activity: MainActivity,
    private val kind: Int,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // The column scope argument goes unused, and any kind outside 0 to 2, negatives included,
        // reaches the else branch.
        when (kind) {
            0 -> {
                // Back presses from the graph go to the activity's back dispatcher through a bound
                // reference.
                HomeNavGraph(activity.connectoViewModel, activity.onBackPressedDispatcher::onBackPressed)
            }
            1 -> {
                // The mandatory sheet cannot be skipped.
                UpdateSheet(
                    isForceUpgrade = true,
                    onSkipClick = {},
                    onClick = activity::confirmUpdateFromStore,
                )
            }
            2 -> {
                // Unlike kind 1, this sheet has a working skip action, and its confirm calls a
                // separate activity method.
                UpdateSheet(
                    isForceUpgrade = false,
                    onSkipClick = activity::onOptionalUpdateDismiss,
                    onClick = activity::confirmOptionalUpdate,
                )
            }
            else -> {
                // The dismiss handler is passed first and the completion handler second, by
                // position.
                UpdateAvailableSheet(
                    activity::onUpdateAvailableDismiss,
                    activity::completeUpdate,
                )
            }
        }
    }
}
