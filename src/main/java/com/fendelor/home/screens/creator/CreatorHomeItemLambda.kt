/*
 * Renders one status row inside a lazy list, choosing its composable from the integer kind fixed
 * at construction. Each button calls back into CreatorHomeViewModel through a method reference, so
 * the view model does the reload or re-verify work and this class only picks the layout and texts.
 */
package com.fendelor.home.screens.creator

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.HomeStatusItem
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.home.R
import com.fendelor.home.viewmodel.creator.CreatorHomeViewModel

// Status item of the creator home list; kind 0 and 1 offer a refresh, any other kind a re-verification.
class CreatorHomeItemLambda(
    val viewModel: CreatorHomeViewModel,
    val kind: Int
) {
    /**
     * The LazyItemScope receiver means this can only be invoked inside a lazy list item, and that
     * scope supplies fillParentMaxWidth.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        when (kind) {
            0 -> {
                // fillParentMaxWidth stretches the state to the list's full width, then 40 dp of
                // horizontal padding insets it on both sides.
                val modifier = Modifier
                    .fillParentMaxWidth()
                    .padding(horizontal = 40.dp)
                SomethingWentWrongState(
                    modifier = modifier,
                    onRefreshClick = viewModel::refresh
                )
            }

            1 -> {
                val modifier = Modifier
                    .fillParentMaxWidth()
                    .padding(horizontal = 40.dp)
                NoInternetState(
                    modifier = modifier,
                    onRefreshClick = viewModel::refresh
                )
            }

            else -> {
                // The texts and icon are fixed, so every kind other than 0 and 1 shows the same
                // row; kind 2 and kind -1 look identical.
                val tint = ColorFilter.tint(ComposeColor.Error)
                HomeStatusItem(
                    title = "Verification failed",
                    description = "Voice not clear",
                    iconRes = R.drawable.ic_error16x16,
                    iconTint = tint,
                    buttonText = "Re-Verify",
                    onButtonClick = viewModel::reVerify
                )
            }
        }
    }
}
