/*
 * Renders one card of a creator's profile statistics as a lazy-list item, and the integer kind
 * given at construction picks which card. Every figure is read from the shared MutableState of
 * CreatorProfileState while composing, so when its holder replaces that value the card recomposes
 * with the new numbers. The rating cards show a label, a tinted icon and the rating text. The
 * totals card stacks rows for calls, chats and talk time, and leaves out the count rows that are
 * zero.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.profile.CreatorProfileState

/**
 * kind is fixed for the life of the object and only selects a branch in Content, while
 * profileState is only read here and never written.
 */
private class CreatorProfileStatsItems(val kind: Int, val profileState: MutableState<CreatorProfileState>) {

    // kind 0 shows the call rating, 1 the chat rating, anything else the totals card
    @Composable
    fun LazyItemScope.Content() {
        // Each branch draws a full-width white card with corners rounded by 12 percent and 16dp of
        // inner padding, so the three kinds line up as matching cards in the list.
        when (kind) {
            0 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().background(ComposeColor.White, RoundedCornerShape(12)).padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weighted label gets only the width left after the unweighted value group
                    // is measured, so the number is never squeezed, and a label too long for that
                    // space is cut to one line with an ellipsis.
                    Text(
                        "Call Rating",
                        modifier = Modifier.weight(1f, false).fillMaxWidth(),
                        color = ComposeColor.TextPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The inner row keeps the icon and the number together with a 4dp gap, apart
                    // from the 8dp gap that separates the pair from the label.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ImageComposable(Modifier.size(16.dp), 2131232143, colorFilter = ColorFilter.tint(ComposeColor.Orange))
                        // No rounding or formatting is applied, so the text is whatever toString
                        // of the rating field produces.
                        Text(
                            profileState.value.rating.toString(),
                            color = ComposeColor.TextPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }

            // Same layout as the call-rating card but reads chatRating, so a styling change to
            // either card has to be made in both branches.
            1 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().background(ComposeColor.White, RoundedCornerShape(12)).padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "Chat Rating",
                        modifier = Modifier.weight(1f, false).fillMaxWidth(),
                        color = ComposeColor.TextPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ImageComposable(Modifier.size(16.dp), 2131232143, colorFilter = ColorFilter.tint(ComposeColor.Orange))
                        Text(
                            profileState.value.chatRating.toString(),
                            color = ComposeColor.TextPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }

            else -> {
                // spacedBy puts its 16dp only between children that are actually emitted, so a
                // hidden count row leaves no empty gap in the card.
                Column(
                    modifier = Modifier.fillMaxWidth().background(ComposeColor.White, RoundedCornerShape(12)).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // A zero count drops the whole row instead of showing 0, so with callsTaken 0
                    // and chatTaken 5 the card shows only the chats and talk-time rows.
                    if (profileState.value.callsTaken != 0L) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                "Total Calls taken",
                                modifier = Modifier.weight(1f, false).fillMaxWidth(),
                                color = ComposeColor.TextPrimary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Text(
                                profileState.value.callsTaken.toString(),
                                color = ComposeColor.TextPrimary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                    }
                    // Same rule as the calls row, so the chats row appears only when chatTaken is
                    // non-zero.
                    if (profileState.value.chatTaken != 0L) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                "Total Chats taken",
                                modifier = Modifier.weight(1f, false).fillMaxWidth(),
                                color = ComposeColor.TextPrimary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Text(
                                profileState.value.chatTaken.toString(),
                                color = ComposeColor.TextPrimary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                    }
                    // The talk-time row has no condition, so the totals card keeps at least one
                    // row even when both counts are zero.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "Total Talktime",
                            modifier = Modifier.weight(1f, false).fillMaxWidth(),
                            color = ComposeColor.TextPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // talkTime is text, and only an empty string is replaced with "0", while
                        // any other value, such as "12 min", is shown unchanged.
                        val talkTime = profileState.value.talkTime
                        Text(
                            if (talkTime.length == 0) "0" else talkTime,
                            color = ComposeColor.TextPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }
        }
    }
}
