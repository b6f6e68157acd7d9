/*
 * Draws one of three profile list items chosen by an integer variant: a full-viewport no-internet
 * screen, a full-viewport error screen, or a compact update banner. The first two hand the view
 * model's retry function to the shared state composables, so tapping retry calls it. The banner
 * dispatches UserProfileAction.OnUpdate through onClick. Any variant other than 0 or 1, negatives
 * included, gets the banner.
 */
package com.fendelor.home.composable.profile.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.home.R
import com.fendelor.home.viewmodel.profile.user.UserProfileAction
import com.fendelor.home.viewmodel.profile.user.UserProfileMainViewModel

// Variant 0: no-internet state, 1: error state, otherwise the update banner.
class UserProfileNoticeItem(
    private val variant: Int,
    private val model: BaseViewModel<*, *>
) {

    /**
     * The expression body over when returns Unit from each branch. The model is typed as any
     * BaseViewModel, but every branch casts it with as, so a view model of another type throws
     * ClassCastException when the item composes.
     */
    @Composable
    operator fun LazyItemScope.invoke() = when (variant) {
        0 -> {
            val vm = model as UserProfileMainViewModel
            // fillParentMaxSize sizes the item to the lazy list's viewport, so the state screen
            // fills the visible area instead of wrapping its content.
            NoInternetState(Modifier.fillParentMaxSize(), vm::retry)
        }

        1 -> {
            val vm = model as UserProfileMainViewModel
            SomethingWentWrongState(Modifier.fillParentMaxSize(), vm::retry)
        }

        else -> {
            val vm = model as UserProfileMainViewModel
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = ComposeColor.White,
                        shape = ConnectoShapes.ShapeMedium
                    )
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ImageComposable(
                    modifier = Modifier.size(24.dp),
                    image = R.drawable.warning,
                    colorFilter = ColorFilter.tint(ComposeColor.Secondary)
                )
                // With weight(fill = false) and fillMaxWidth, the title takes all the width left
                // after the icon, the Update button and the 8dp gaps. This pushes the button to
                // the row's end, and an overlong title is ellipsized.
                Text(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .fillMaxWidth(),
                    text = "Update Available",
                    style = MaterialTheme.typography.titleMedium,
                    color = ComposeColor.Black,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Clip comes after the background and before clickableRipple, so the ripple stays
                // inside the square shape. Padding comes last, so the whole padded chip responds
                // to taps.
                Text(
                    modifier = Modifier
                        .background(
                            ComposeColor.Secondary,
                            shape = ConnectoShapes.SquareShape
                        )
                        .clip(shape = ConnectoShapes.SquareShape)
                        .clickableRipple { vm.onClick(UserProfileAction.OnUpdate) }
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    text = "Update",
                    style = MaterialTheme.typography.labelLarge,
                    color = ComposeColor.White
                )
            }
        }
    }
}
