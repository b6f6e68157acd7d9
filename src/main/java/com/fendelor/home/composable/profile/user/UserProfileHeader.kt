/*
 * Renders the top card of a user profile list: avatar, name, membership line and two action
 * buttons, drawn as an item inside a lazy list. Every displayed value is read from userState.value
 * while composing, so a new UserProfileState published to that State recomposes the card. The
 * buttons only forward clicks to the view model, Edit through onEditClick and Add Balance as an
 * OnAddBalance action, leaving any resulting navigation or state change to it.
 */
package com.fendelor.home.composable.profile.user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.buttonEffect
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.state.profile.UserProfileState
import com.fendelor.home.viewmodel.profile.user.UserProfileAction
import com.fendelor.home.viewmodel.profile.user.UserProfileMainViewModel

/**
 * Holds the State object itself rather than a snapshot of its value, so reads happen during
 * composition and follow later updates.
 */
class UserProfileHeader(
    private val userState: State<UserProfileState>,
    private val viewModel: UserProfileMainViewModel
) {

    /**
     * Declared as an operator extension on LazyItemScope, so it can only be called with a
     * LazyItemScope receiver and this instance in scope.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // The background is applied before padding, so the white rounded shape covers the 20dp
        // inset as well as the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ComposeColor.White, shape = ConnectoShapes.ShapeMedium)
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The avatar is sized to 72dp first and then clipped, so the clip shape applies to the
            // final square.
            ImageComposable(
                image = userState.value.userResponse.avatar,
                modifier = Modifier
                    .size(72.dp)
                    .clip(ConnectoShapes.SquareShape),
            )

            HeightSpacer(12.dp)

            // A null name falls back to an empty string through orEmpty, leaving the line blank
            // rather than failing; a long name is cut to one line with an ellipsis.
            Text(
                text = userState.value.userResponse.name.orEmpty(),
                color = ComposeColor.Gray,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )

            HeightSpacer(8.dp)

            // memberSince is shown exactly as the state holds it, on one ellipsized line.
            Text(
                text = userState.value.memberSince,
                color = ComposeColor.Slate,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )

            HeightSpacer(12.dp)

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12f.dp)
            ) {
                // weight with fill = false plus fillMaxWidth makes each button take all the width
                // its weight allows, so the two split the row evenly; a 300dp row minus the 12dp
                // gap leaves 288dp, giving 144dp per button. Border and click handling come before
                // the vertical padding, so both cover the padded area.
                Box(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = ComposeColor.Gray,
                            shape = ConnectoShapes.SquareShape,
                        )
                        .buttonEffect()
                        .clickableRipple { viewModel.onEditClick() }
                        .padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Edit Profile",
                        color = ComposeColor.Gray,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelLarge
                    )
                }

                // Sized like Edit Profile; instead of a dedicated method, this button sends
                // UserProfileAction.OnAddBalance through the view model's onClick entry point.
                Box(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .fillMaxWidth()
                        .background(color = ComposeColor.Secondary, shape = ConnectoShapes.SquareShape)
                        .buttonEffect()
                        .clickableRipple { viewModel.onClick(UserProfileAction.OnAddBalance) }
                        .padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Add Balance",
                        color = ComposeColor.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    }


}
