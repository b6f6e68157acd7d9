/*
 * Supplies the full-size status items that a lazy list shows in place of chat content. The
 * no-internet and something-went-wrong renderers fill the parent through the LazyItemScope passed
 * to invoke, and both call refresh(true) when the user retries. The verification-failed renderer
 * ignores the scope and sends its tap to reVerify.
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
import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel

class CreatorHomeErrorItemRenderer(
    private val viewModel: CreatorHomeChatScreenViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // fillParentMaxSize is only available inside LazyItemScope, hence the with(scope) before
        // padding is chained on.
        NoInternetState(
            modifier = with(scope) { Modifier.fillParentMaxSize() }.padding(
                horizontal = 40.dp
            ),
            onRefreshClick = { viewModel.refresh(true) }
        )
    }
}

class CreatorHomeSomethingWentWrongItemRenderer(
    private val viewModel: CreatorHomeChatScreenViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Same layout and refresh call as the no-internet renderer; only the composable shown
        // differs.
        SomethingWentWrongState(
            modifier = with(scope) { Modifier.fillParentMaxSize() }.padding(
                horizontal = 40.dp
            ),
            onRefreshClick = { viewModel.refresh(true) }
        )
    }
}

class CreatorHomeVerificationFailedItemRenderer(
    private val viewModel: CreatorHomeChatScreenViewModel,
) {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Fixed texts with an Error tint; the item sizes itself, since the scope goes unused.
        HomeStatusItem(
            titleText = "Verification failed",
            subTitleText = "Voice not clear",
            iconRes = R.drawable.image_verification_failed,
            colorFilter = ColorFilter.tint(
                ComposeColor.Error
            ),
            badgeText = "Re-Verify",
            onClick = viewModel::reVerify
        )
    }
}
