/*
 * Builds one of two lazy-list items for the creator profile from the shared profile state. Kind 0
 * shows a verification card picked from accountVerified, and any other kind shows a status row
 * driven by changesState. Both read profileState.value during composition, so writing a new value
 * to that MutableState recomposes the item. Clicks go back to the view model: reVerify from the
 * failed card, onNameStateDismiss from the status row.
 */
package com.fendelor.home.composable.profile.creator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.state.profile.CreatorProfileState
import com.fendelor.home.R
import com.fendelor.home.viewmodel.profile.creator.CreatorProfileMainViewModel

/**
 * profileState is owned by the caller; this item only reads it and never writes to it.
 */
@Composable
internal fun LazyItemScope.CreatorVerificationLazyItem(
    kind: Int,
    viewModel: CreatorProfileMainViewModel,
    profileState: MutableState<CreatorProfileState>,
) {
    if (kind == 0) {
        // accountVerified is matched against literal codes, and any value other than 1 or 3 emits
        // nothing for this item.
        val verificationStatus = profileState.value.accountVerified
        // Both card branches share this modifier, so they keep the same background, shape and
        // 16/20 dp padding; background comes before padding so the padding lies inside the card.
        val modifier = Modifier
            .fillMaxWidth()
            .background(color = ComposeColor.White, shape = ConnectoShapes.ShapeMedium)
            .padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 20.dp)

        // 1: verification in progress, 3: verification failed, anything else shows nothing
        when (verificationStatus) {
            1 -> Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ImageComposable(
                    modifier = Modifier.size(40.dp),
                    model = R.drawable.ic_verified,
                    colorFilter = ColorFilter.tint(color = ComposeColor.Amber)
                )

                // With fill = false the weighted column gets the width left after the 40 dp icon
                // (and, in the failed card, the Re-Verify button), so long text is ellipsized
                // instead of widening the row.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = "Verification in Progress",
                        color = ComposeColor.Black,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium
                    )

                    Text(
                        text = "This may typically take 24 hours",
                        color = ComposeColor.Gray,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            3 -> Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ImageComposable(
                    modifier = Modifier.size(40.dp),
                    model = R.drawable.error_outline_24,
                    colorFilter = ColorFilter.tint(color = ComposeColor.Error)
                )

                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = "Verification failed",
                        color = ComposeColor.Black,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium
                    )

                    Text(
                        text = "Voice not clear",
                        color = ComposeColor.Gray,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                // clip after background keeps the ripple within the square shape, and padding
                // after clickableRipple makes the whole padded button the tap target.
                Text(
                    text = "Re-Verify",
                    modifier = Modifier
                        .background(
                            color = ComposeColor.Secondary,
                            shape = ConnectoShapes.SquareShape
                        )
                        .clip(shape = ConnectoShapes.SquareShape)
                        .clickableRipple(onClick = viewModel::reVerify)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    color = ComposeColor.White,
                    style = MaterialTheme.typography.bodyMedium
                )

            }
        }
    } else {
        // changesState is a separate code from accountVerified: 2 selects the check icon and 3 the
        // error icon.
        val changesState = profileState.value.changesState

        // Keyed on changesState, the icon state is rebuilt only when the code changes. For
        // example, going from 2 to 3 swaps ic_check_circle for error_outline_24, while recomposing
        // with the same code reuses the stored value.
        val morphedIconState = remember(changesState) {
            mutableStateOf(
                when (changesState) {
                    2 -> R.drawable.ic_check_circle
                    3 -> R.drawable.error_outline_24
                    else -> 0
                }
            )

        }

        // This check lets through only the two codes that map to a real drawable, so the 0 from
        // the else case never reaches ProfileMenuRow.
        if (changesState == 2 || changesState == 3) {
            // label is read from stateMessage on every composition rather than remembered, so a
            // new message shows even while changesState stays the same.
            ProfileMenuRow(
                iconRes = morphedIconState.value,
                label = profileState.value.stateMessage,
                onClick = viewModel::onNameStateDismiss
            )
        }

    }
}
