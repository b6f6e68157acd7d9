/*
 * Draws a full-width bar filled with the given background color, with a logo at the left and a
 * right-hand cluster made of an optional chip, an optional "Top" badge with a "New" tag, and a
 * profile element. The callers' flags and callbacks are passed through to those children rather
 * than handled here. The trailing callback receives the chip's position in the root and its size
 * whenever it is laid out, so a caller can anchor other content to the chip.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.R
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.caption
import com.fendelor.commonui.ui.ProfileWithRedDot
import com.fendelor.commonui.utility.extensions.clickableNoRipple

/**
 * Several inputs map to differently named child parameters. title becomes the chip's balance,
 * hasClose its dot and visible its sale flag. subtitle becomes the profile's image URL, hasIcon
 * its dot and hasAction its selected state.
 */
@Composable
@JvmName("TitleBar")
fun TitleBar(
    title: String? = null,
    subtitle: String,
    hasIcon: Boolean = false,
    onBack: () -> Unit,
    hasAction:Boolean=false,
    onAction: () -> Unit={},
    hasClose:Boolean=false,
    onClose: () -> Unit={},
    enabled:Boolean=false,
    visible:Boolean=false,
    trailing: ((Offset, IntSize) -> Unit)? = null,
    background: Color = ComposeColor.Background
) {
    // drawBehind comes before padding, so the background also fills the 16dp and 8dp padded
    // margins. SpaceBetween keeps the logo flush left and the cluster flush right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind { drawRect(background) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        ImageComposable(
            modifier = Modifier
                .size(width = 88.dp, height = 24.dp),
            resourceId = R.drawable.connectologo
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A null or empty title leaves the chip out entirely, so trailing is never invoked in
            // that case.
            if (!title.isNullOrEmpty()) {

                    BalanceChip(
                        modifier = Modifier
                            .onGloballyPositioned { coordinates ->
                                trailing?.invoke(coordinates.positionInRoot(), coordinates.size)
                            },
                        balance = title, showDot = hasClose,
                        showSale = visible,
                        onClick = onAction,
                        )

            }
            // The badge shows only when hasAction is false and enabled is true. Because hasAction
            // also drives the profile's selected state, a selected profile always hides the badge.
            if(! hasAction){
                if(enabled){
                    Box {
                        // clip comes before background so the fill takes the chip shape. The
                        // clickable sits before padding, so taps on the padded area also call
                        // onClose.
                        Row(
                            modifier = Modifier
                                .clip(ConnectoShapes.Chip)
                                .background(ComposeColor.Info)
                                .clickableNoRipple(onClick = onClose)
                                .padding(horizontal = 8.dp, vertical = 6.dp)
                            ,
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                "Top",
                                style = MaterialTheme.typography.labelSmall,
                                color = ComposeColor.White
                            )
                            ImageComposable(
                                modifier = Modifier.size(20.dp),
                                resourceId = R.drawable.ic_badgevector
                            )
                        }
                        // This tag is declared after the Row, so it draws on top of it. It is
                        // aligned to the Box's top-end corner and then shifted 8dp right and 8dp
                        // up, so it overhangs the chip's corner.
                        Text(
                            "New",
                            style = caption(),
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .offset(x = 8.dp, y = (-8).dp)
                                .clip(ConnectoShapes.Badge)
                                .background(ComposeColor.Error)
                                .padding(horizontal = 4.dp, vertical = 2.dp),
                            color = ComposeColor.White
                        )
                    }
                }
            }

            // The profile element is shown in every case and is always the last item in the
            // cluster.
            ProfileWithRedDot(imageUrl = subtitle, showDot = hasIcon, selected = hasAction, onClick = onBack)
        }
    }
}
