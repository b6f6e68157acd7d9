/*
 * Draws three white rounded cards for a creator's profile screen: a header with the name and
 * conditional action links, a list of recent calls, and a list of recent transactions. None of the
 * composables holds state. Each shows only what its parameters carry and reports taps through the
 * lambdas it is handed, so the owning screen decides what every tap does. The two list cards
 * accept null widget data and then render an empty title with no rows.
 */
package com.fendelor.home.composable.profile.creator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.profile.UserLocal
import com.fendelor.data.state.profile.RecentCallHistoryWidget
import com.fendelor.data.state.profile.RecentCallItem
import com.fendelor.data.state.profile.RecentTransactionWidget

/**
 * The profile's top card: name, verification, earnings and the name-change notice, each with the
 * action the screen hands in.
 */
@Composable
fun CreatorProfileBanner(
    profile: UserLocal,
    isVerified: Int,
    totalEarning: String,
    trainingStatus: Int,
    nameEditMessage: String,
    editNameEndDuration: String,
    onBackPress: () -> Unit,
    onMoreOptionClick: (Int) -> Unit,
    onEditNameClick: () -> Unit,
    onVerifyNowClick: () -> Unit,
    onTryNowClick: () -> Unit,
    onTransactionClick: () -> Unit,
    onInfoTapDismiss: () -> Unit,
) {
    // The white background is drawn in the medium shape before the padding is applied, so the 16dp
    // inset sits inside the card. Children are spaced 8dp apart.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.White, ConnectoShapes.ShapeMedium)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The name is the card's only always-present line, and a tap on it calls onInfoTapDismiss.
        Text(
            text = profile.name,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.clickableRipple(onClick = onInfoTapDismiss),
        )
        // Any value other than 2 shows the link; for example, 0 or 1 show it and 2 hides it.
        if (isVerified != 2) {
            Text(
                text = "Verify now",
                color = ComposeColor.Secondary,
                modifier = Modifier.clickableRipple(onClick = onVerifyNowClick),
            )
        }
        // Only an exact value of 1 shows this link; 0, 2 or any other value leaves it out.
        if (trainingStatus == 1) {
            Text(
                text = "Try now",
                color = ComposeColor.Secondary,
                modifier = Modifier.clickableRipple(onClick = onTryNowClick),
            )
        }
        // An empty string hides the row entirely, and any other value is shown exactly as passed,
        // with no formatting.
        if (totalEarning.isNotEmpty()) {
            Text(
                text = "Total earning: $totalEarning",
                modifier = Modifier.clickableRipple(onClick = onTransactionClick),
            )
        }
        if (nameEditMessage.isNotEmpty()) {
            // The duration is appended after one space only when it is non-empty, so "msg" and "3
            // days" give "msg 3 days", while "msg" and "" give just "msg".
            Text(
                text = if (editNameEndDuration.isEmpty()) nameEditMessage else "$nameEditMessage $editNameEndDuration",
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.clickableRipple(onClick = onEditNameClick),
            )
        }
    }
}

/** The recent-calls card: one row per call and a "View all" link. */
@Composable
fun RecentCallWidget(
    data: RecentCallHistoryWidget?,
    onHistoryClick: (RecentCallItem) -> Unit,
    onGoLiveClick: (String) -> Unit,
    onViewAllClick: (String) -> Unit,
) {
    // Same card styling as the banner: background in the medium shape, then a 16dp inner padding
    // and 8dp spacing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.White, ConnectoShapes.ShapeMedium)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // With null data the title Text still renders, but with empty text.
        Text(text = data?.title.orEmpty(), style = MaterialTheme.typography.titleSmall)
        // Each row is clickable as a whole and passes its own item to onHistoryClick. Null data or
        // null items produce no rows.
        data?.items.orEmpty().forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableRipple(onClick = { onHistoryClick(item) }),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // weight(1f) lets the name take all leftover width, which pushes duration and time
                // to the row's end.
                Text(text = item.name, modifier = Modifier.weight(1f))
                Text(text = item.duration, style = MaterialTheme.typography.bodySmall)
                Text(text = item.time, style = MaterialTheme.typography.bodySmall)
            }
        }
        // Both links always pass the fixed source string "profile", whatever the data.
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(
                text = "Go live",
                color = ComposeColor.Secondary,
                modifier = Modifier.clickableRipple(onClick = { onGoLiveClick("profile") }),
            )
            Text(
                text = "View all",
                color = ComposeColor.Secondary,
                modifier = Modifier.clickableRipple(onClick = { onViewAllClick("profile") }),
            )
        }
    }
}

/** The recent-earnings card: one row per transaction; a tap opens the ledger. */
@Composable
fun RecentTransactionWidget(
    transactions: RecentTransactionWidget?,
    onClick: () -> Unit,
) {
    // The click modifier sits before padding, so the tap area covers the whole card including its
    // inset. The rows inside have no click of their own.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.White, ConnectoShapes.ShapeMedium)
            .clickableRipple(onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(text = transactions?.title.orEmpty(), style = MaterialTheme.typography.titleSmall)
        // Null data or null items leave just the title. The title and amount are shown as the
        // strings they arrive as.
        transactions?.items.orEmpty().forEach { item ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(text = item.title, modifier = Modifier.weight(1f))
                Text(text = item.amount)
                Text(text = item.time, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
