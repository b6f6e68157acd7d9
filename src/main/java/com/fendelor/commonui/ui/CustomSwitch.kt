package com.fendelor.commonui.ui

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes

/**
 * CustomSwitch - Animated toggle switch with custom colors
 * 
 * @param checked Whether the switch is on/off
 * @param onCheckedChange Callback when switch state changes
 * @param modifier Modifier for the switch container
 * @param width Width of the switch track
 * @param height Height of the switch track
 * @param padding Size of the thumb knob
 * @param checkedTrackColor Track color when ON
 * @param uncheckedTrackColor Track color when OFF
 * @param thumbColor Color of the thumb knob
 */
@Composable
@JvmName("CustomSwitch")
fun CustomSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    width: Dp = 36.dp,
    height: Dp = 24.dp,
    padding: Dp = 18.dp,
    checkedTrackColor: Color = ComposeColor.Secondary,
    uncheckedTrackColor: Color = ComposeColor.Tertiary,
    thumbColor: Color
) {
    // The thumb offset and the track colour both read this one transition, so they start and
    // finish together whenever checked flips.
    val transition = updateTransition(checked, label = "SwitchTransition")

    // The thumb sits 3dp in from either edge. With the defaults, on gives 36 - 18 - 3 = 15dp, so
    // the 18dp thumb ends at 33dp, 3dp short of the track's end. The spring stops once it is
    // within 0.1dp of the target.
    val thumbOffset by transition.animateDp(
        transitionSpec = {
            spring(visibilityThreshold = 0.1f.dp)
        }
    ) { isOn ->
        when {
            isOn -> width - padding - 3.dp
            else -> 3.dp
        }
    }

    // This lambda's checked is the transition's target state, shadowing the parameter.
    val trackColor by transition.animateColor(
        transitionSpec = {
            spring()
        }
    ) { checked ->
        when {
            checked -> checkedTrackColor
            else -> uncheckedTrackColor
        }
    }

    // The switch holds no state of its own. A tap only reports !checked, and nothing moves until
    // the caller passes the new value back.
    Box(
        modifier = modifier
            .width(width)
            .height(height)
            .clip(ConnectoShapes.SquareShape)
            .background(trackColor, RectangleShape)
            .border(
                1.dp, ComposeColor.Secondary,
                ConnectoShapes.SquareShape
            )
            .clickable { onCheckedChange(!checked) },
        contentAlignment = Alignment.CenterStart,
        content = {
            Box(
                Modifier
                    .offset(x = thumbOffset)
                    .size(padding)
                    .background(thumbColor, ConnectoShapes.SquareShape)
            )
        }
    )
}
