/*
 * Fills the whole list viewport with an empty-state message, and chooses between two layouts by
 * checkedState.value.isChecked(): a "no experts online" screen or a "no calls yet" screen. Each
 * layout ends in a button-like element that calls viewModel.moveToHomePage(). An instance is meant
 * to be the content of a single lazy list item, which gives it the LazyItemScope that
 * fillParentMaxSize needs.
 */
package com.fendelor.home.composable.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickable
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.home.R
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import kotlin.Unit

/**
 * Because it implements the composable LazyItemScope function type, an instance can be passed
 * straight to item(content = ...), as LazyColumnContent does.
 */
internal class EmptyHistoryItem(private val checkedState: MutableState<UserCallHistoryState>, private val viewModel: UserCallHistoryViewModel)  : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope) {
        // One plain Modifier is the base of every child's chain, and since modifier chains are
        // immutable, each size or width call builds a new chain without affecting the others.
        val modifier = Modifier
        // Only the checked flag is read from the history state, and it alone picks which empty
        // state to show.
        if(checkedState.value.isChecked()) {
            // fillParentMaxSize exists only inside LazyItemScope, hence with(p1), and it sizes the
            // box to the list viewport so the message is centered on screen rather than placed at
            // the top.
            Box(
                modifier = with(p1) { modifier.fillParentMaxSize() }
                    .padding(start = 16.dp, end = 16.dp),
                contentAlignment = Alignment.Center
            )  {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ImageComposable(
                        modifier = modifier.size(120.dp),
                        bitmap = R.drawable.ic_no_experts,
                        colorFilter = ColorFilter.tint(
                            ComposeColor.Gray
                        )
                    )
                    HeightSpacer(height = 16.dp)

                    Text(
                        text = "No Experts Online",
                        color = ComposeColor.Gray,
                        style = MaterialTheme.typography.headlineSmall,
                        textAlign = TextAlign.Center,
                        modifier = modifier
                    )

                    HeightSpacer(height = 8.dp)
                    // The 280dp width limits the longer sentence so it wraps into a narrow
                    // centered block instead of spanning the screen.
                    Text(
                        text = "No one from your history is online at the moment. Find more online experts now!",
                        color = ComposeColor.Slate,
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center,
                        modifier = modifier.width(280.dp)
                    )

                    HeightSpacer(height = 24.dp)
                    // Order matters here: background paints the shape first, clip then bounds
                    // whatever later modifiers draw to that shape, and padding comes after
                    // clickable so the 12dp vertical space is inside the tappable, colored area.
                    Text(
                        text = "Go to Home",
                        color = ComposeColor.White,
                        style = MaterialTheme.typography.labelLarge,
                        textAlign = TextAlign.Center,
                        modifier = modifier
                            .width(180.dp)
                            .background(ComposeColor.Secondary, ConnectoShapes.SquareShape)
                            .clip(ConnectoShapes.SquareShape)
                            .clickable(
                                onClick = {
                                    viewModel.moveToHomePage()
                                }
                            )
                            .padding(vertical = 12.dp, horizontal = 0.dp)
                    )
                }
            }
        } else {
            // Unlike the checked branch, this box has no 16dp side padding, and its texts have no
            // width limit or explicit center alignment.
            Box(
                modifier = with(p1) { modifier.fillParentMaxSize() },
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ImageComposable(
                        modifier = modifier.size(120.dp),
                        bitmap = R.drawable.ic_no_data,
                        colorFilter = ColorFilter.tint(
                            ComposeColor.Gray
                        )
                    )
                    HeightSpacer(height = 16.dp)

                    Text(
                        text = "No Calls yet.",
                        color = ComposeColor.Gray,
                        style = MaterialTheme.typography.headlineSmall,

                    )

                    HeightSpacer(height = 8.dp)
                    Text(
                        text = "Make more friends now!",
                        color = ComposeColor.Slate,
                        style = MaterialTheme.typography.bodyMedium,

                        )

                    HeightSpacer(height = 24.dp)
                    // spacedBy with CenterHorizontally keeps the icon and label 4dp apart and
                    // centers the pair inside the 180dp width. This row has no clip, unlike the
                    // button in the checked branch.
                    Row(
                        modifier = modifier
                            .width(180.dp)
                            .background(ComposeColor.Secondary, ConnectoShapes.SquareShape)
                            .clickable {
                                viewModel.moveToHomePage()
                            }
                            .padding(vertical = 12.dp, horizontal = 0.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ImageComposable(
                            modifier = modifier.size(24.dp),
                            bitmap = R.drawable.ic_dial_buttom,
                            colorFilter = ColorFilter.tint(ComposeColor.White)
                        )
                        Text(
                            text = "Call Experts",
                            color = ComposeColor.White,
                            style = MaterialTheme.typography.labelLarge
                        )

                    }
                }
            }
        }
    }

}
