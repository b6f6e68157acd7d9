/*
 * Provides three call-screen top bars built from the same layout. A status row is centered across
 * the full width, and an icon row is drawn over it at the end edge. Inside that icon row, a box
 * holds the menu icon together with a DropDownMenu whose visibility flags pick which of up to four
 * options appear. The bars hold no state of their own: the menu's open flag comes from the caller,
 * and every click or selection goes back through a callback. CreatorCallTopBar also wraps its menu
 * icon in a Balloon tooltip that the enabled parameter shows or hides.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.theme.ComposeColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import com.fendelor.commonui.composable.dropDown.DropDownMenu
import com.fendelor.commonui.composable.dropDown.DropDownOptions
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder

/**
 * Draws a caret icon labeled with the notifications string. Its 28dp size minus 4dp of padding on
 * each side leaves a 20dp drawn glyph.
 */
val userCallTopBarLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.caret_down),
        contentDescription = stringResource(R.string.notifications),
        modifier =
            Modifier
                .size(28.dp)
                .padding(4.dp),
        tint = ComposeColor.White,
    )
}

/**
 * The menu options depend on the role. A creator sees Room Stats, Notify Users and the fourth
 * option. A non-creator who is online sees Report User and the fourth option. With isCreator and
 * isOnline both false, only the fourth option remains.
 */
@Composable
fun CreatorCallTopBar(
    onTrustClick: () -> Unit,
    openMenu: () -> Unit,
    isCreator: Boolean,
    isOnline: Boolean,
    onStatClick: () -> Unit,
    showMenu: Boolean,
    onDismissed: () -> Unit,
    onReportClick: () -> Unit,
    goOffline: () -> Unit,
    onNotifyUser: () -> Unit,
    enabled: Boolean,
    onTooltipDismiss: () -> Unit
) {
    // The dismiss listener is registered once, when the builder is remembered. Reading
    // onTooltipDismiss through updated state makes it call the latest callback rather than the one
    // from the first composition.
    val currentOnTooltipDismiss = rememberUpdatedState(onTooltipDismiss)
    // The Unit key means the builder is created once and kept for as long as this bar stays in
    // composition.
    val balloonBuilder = rememberBalloonBuilder(Unit) {
        setOnBalloonDismissListener {
            currentOnTooltipDismiss.value()
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 10dp green square serves as the status dot.
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .background(
                        color = ComposeColor.Success,
                        shape = ConnectoShapes.SquareShape
                    )
            )
            // The label always reads "Online". isOnline only changes which menu options are
            // visible.
            Text(
                text = "Online",
                color = ComposeColor.White,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The shield icon is clickable here and forwards taps to onTrustClick.
            ImageComposable(
                modifier = Modifier
                    .size(24.dp)
                    .clickableRipple(onClick = onTrustClick),
                imagePId = R.drawable.ic_shield
            )
            Box(contentAlignment = Alignment.TopStart) {
                Balloon(
                    builder = balloonBuilder,
                    balloonContent = {
                        Text(
                            text = "Tap here for more options",
                            color = ComposeColor.White,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                ) { balloonWindow ->
                    // Show or hide the tooltip whenever the flag changes
                    LaunchedEffect(enabled) {
                        // The effect reruns only when enabled changes. The tooltip therefore
                        // appears on first composition if enabled is already true, and again each
                        // time it flips back to true.
                        if (enabled) {
                            balloonWindow.showAlignBottom()
                        } else {
                            balloonWindow.dismiss()
                        }
                    }
                    // Tapping the menu icon only calls openMenu. The menu opens once the caller
                    // passes showMenu as true.
                    ImageComposable(
                        modifier = Modifier
                            .size(24.dp)
                            .clickableRipple {
                                openMenu()
                            },
                        imagePId = R.drawable.ic_mene
                    )
                }
                // The fourth option gets only a tint, so its title and icon come from the
                // DropDownOptions defaults. Because fourthVisible is fixed to true, goOffline is
                // reachable for every role.
                DropDownMenu(
                    expanded = showMenu,
                    onDismissed = onDismissed,
                    firstVisible = isCreator,
                    secondVisible = !isCreator && isOnline,
                    fourthVisible = true,
                    thirdVisible = isCreator,
                    firstOptions = DropDownOptions(tintColor = ComposeColor.Secondary, title = "Room Stats",
                        icon = R.drawable.ic_room_stats),
                    secondOptions = DropDownOptions(tintColor = ComposeColor.Error, title = "Report User",
                        icon = R.drawable.ic_flag),
                    thirdOptions = DropDownOptions(tintColor = ComposeColor.Secondary, title = "Notify Users",
                        icon = R.drawable.ic_notification),
                    fourthOptions = DropDownOptions(tintColor = ComposeColor.Error),
                    onFirstSelected = onStatClick,
                    onSecondSelected = onReportClick,
                    onThirdSelected = onNotifyUser,
                    onFourthSelected = goOffline
                )
            }
        }
    }
}

/**
 * This bar keeps the creator bar's layout but has no tooltip, uses 16dp padding on all sides
 * instead of horizontal only, and its menu offers just one action.
 */
@Composable
fun OnlineUserTopBar(
    onTrustClick: () -> Unit,
    openMenu: () -> Unit,
    expanded: Boolean,
    onDismissed: () -> Unit,
    goOffline: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .background(
                        color = ComposeColor.Success,
                        shape = ConnectoShapes.SquareShape
                    )
            )
            Text(
                text = "Online",
                color = ComposeColor.White,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            ImageComposable(
                modifier = Modifier
                    .size(24.dp)
                    .clickableRipple {
                        onTrustClick()
                    },
                imagePId = R.drawable.ic_shield
            )
            Box(contentAlignment = Alignment.TopStart) {
                ImageComposable(
                    modifier = Modifier
                        .size(24.dp)
                        .clickableRipple {
                            openMenu()
                        },
                    imagePId = R.drawable.ic_mene
                )
                // Only firstOptions and onFirstSelected are passed, so goOffline is the only
                // action this menu is given. The flags are fixed and do not depend on any
                // parameter.
                DropDownMenu(
                    expanded = expanded,
                    onDismissed = {
                        onDismissed()
                    },
                    firstVisible = true,
                    secondVisible = false,
                    thirdVisible = false,
                    fourthVisible = false,
                    firstOptions = DropDownOptions(tintColor = ComposeColor.Error),
                    onFirstSelected = goOffline
                )
            }
        }
    }
}

/**
 * Unlike the other two bars, this one shows a green "Your call is secure" status with a shield
 * icon instead of a status dot. Its menu has three fixed options and no conditions.
 */
@Composable
fun SecureCallTopBar(
    openMenu: () -> Unit,
    expanded: Boolean,
    onDismissed: () -> Unit,
    onAddMoneyClick: () -> Unit,
    onReportClick: () -> Unit,
    onEndCall: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Here the shield icon has no click handler, so it is purely a label.
            ImageComposable(
                modifier = Modifier.size(24.dp),
                imagePId = R.drawable.ic_shield
            )
            Text(
                text = "Your call is secure",
                color = ComposeColor.Success,
                style = MaterialTheme.typography.bodySmall
            )
        }


        Box(modifier = Modifier.align(Alignment.CenterEnd), contentAlignment = Alignment.TopStart) {
            ImageComposable(
                modifier = Modifier
                    .size(24.dp)
                    .clickableRipple {
                        openMenu()
                    }.align(Alignment.CenterEnd),
                imagePId = R.drawable.ic_mene
            )
            // The options map in order: Add Talktime calls onAddMoneyClick, Report Expert calls
            // onReportClick, and End Call calls onEndCall. The fourth option is hidden and
            // receives neither options nor a callback.
            DropDownMenu(
                expanded = expanded,
                onDismissed = {
                    onDismissed()
                },
                firstVisible = true,
                secondVisible = true,
                thirdVisible = true,
                fourthVisible = false,
                firstOptions = DropDownOptions(
                    tintColor = ComposeColor.Secondary,
                    title = "Add Talktime",
                    icon = R.drawable.ic_add_money
                ),
                secondOptions = DropDownOptions(
                    tintColor = ComposeColor.Error, title = "Report Expert",
                    icon = R.drawable.ic_flag
                ),
                thirdOptions = DropDownOptions(
                    tintColor = ComposeColor.Error,
                    title = "End Call",
                    icon = R.drawable.ic_end_call
                ),
                onFirstSelected = onAddMoneyClick,
                onSecondSelected = onReportClick,
                onThirdSelected = onEndCall
            )
        }
    }
}
