/*
 * Builds the profile wallet row. It shows a balance chip with the balance from RuntimeConstants
 * and a help icon next to it, and both pass their taps to the user profile view model.
 */
package com.fendelor.home.composable.profile.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.BalanceChip
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.sideEffect.profile.UserProfileSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.home.R
import com.fendelor.home.viewmodel.profile.user.UserProfileMainViewModel

@Composable
internal fun WalletBalanceRow(viewModel: UserProfileMainViewModel) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The balance is read from RuntimeConstants at composition, not from the view model's
        // state.
        val walletBal = RuntimeConstants.userWalletBalance
        // A tap first records a profile_wallet action with the current page source, then posts
        // AddBalance as a side effect.
        BalanceChip(
            onClick = {
                viewModel.trackProfileAction(
                    action = "profile_wallet",
                    pageSource = viewModel.state.value.currentSource
                )
                viewModel.postSideEffect2(UserProfileSideEffect.AddBalance)
            },
            balance = walletBal,

            )
        // Padding comes before size, so the clip and ripple cover a 24dp square inside a 4dp
        // margin, 32dp in all.
        ImageComposable(
            modifier = Modifier
                .padding(4.dp)
                .size(24.dp)
                .clip(ConnectoShapes.SquareShape)
                .clickableRipple {
                    // The help icon goes through the same menu-item click handler used for menu
                    // entries, passing 6.
                    viewModel.onMenuItemClicked(
                        6
                    )
                },
            drawableId = R.drawable.ic_help
        )
    }
}
