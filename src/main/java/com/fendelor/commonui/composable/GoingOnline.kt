/*
 * Plays a short going-online animation and then hands control back through a callback. A single
 * remembered integer drives the whole sequence. A LaunchedEffect keyed on it moves the value from
 * -1 to 0, which makes three images animate in. One second later it moves to 1, which makes the
 * images animate out. After another second the effect calls goToWaitingScreen. A fixed privacy
 * line stays at the bottom the whole time, and the three top-level lambdas supply small reusable
 * pieces of the connecting UI.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendelor.commonui.R
import com.fendelor.commonui.theme.ComposeColor
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.delay

/**
 * Draws a 24dp connector icon tinted white. Its content description is null, so accessibility
 * services skip it.
 */
val goingOnlineLambdaA: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.connector),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = ComposeColor.White,
    )
}
/**
 * The ColumnScope receiver means this spacer can only be invoked inside a Column.
 */
val goingOnlineLambdaB: @Composable ColumnScope.() -> Unit = {
    Spacer(modifier = Modifier.height(8.dp))
}
/**
 * alignBy(LastBaseline) is a RowScope modifier, which is why this lambda needs a Row receiver. It
 * lines up the text's last baseline with siblings that use the same alignment.
 */
val goingOnlineLambdaC: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.connecting_to_executive),
        modifier = Modifier.alignBy(LastBaseline),
        color = ComposeColor.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
fun GoingOnline(goToWaitingScreen: () -> Unit) {

    // The value starts at -1 rather than 0 so that the AnimatedVisibility blocks first compose as
    // hidden. AnimatedVisibility does not play the enter animation for content that is visible on
    // its first composition, so starting at 0 would make the images simply appear.
    val state = remember { mutableIntStateOf(-1)}

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically)
    ) {
        // This is a 200dp square in which both images are stacked at the top start and overlap
        // each other.
        Box(
            modifier = Modifier
                .width(200.dp)
                .aspectRatio(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // All the enter and exit tweens run 1000ms, which matches the delays in the effect
            // below. On exit this image slides up a fixed 550 px, from 100.0 × 5.5, whatever its
            // size, while it also scales and fades.
            androidx.compose.animation.AnimatedVisibility(
                visible = state.intValue == 0,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .aspectRatio(1f),
                enter = scaleIn(
                    animationSpec = tween(1000)
                ) + fadeIn(
                    animationSpec = tween(1000)
                ),
                exit = slideOut(animationSpec = tween(1000),
                    targetOffset = { fullSize ->
                        IntOffset(0,-productMultiplication(last = 5.5) )
                    }) + scaleOut(
                    animationSpec = tween(1000)
                ) + fadeOut(animationSpec = tween(1000))
            ) {
                Image(
                    painter = painterResource(id = R.drawable.going_online_a),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
            // This image enters the same way as the first one but exits upward by only 450 px
            // (100.0 × 4.5), so the two images separate as they leave.
            androidx.compose.animation.AnimatedVisibility(
                visible = state.intValue == 0,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .aspectRatio(1f),
                enter = scaleIn(
                    animationSpec = tween(1000)
                ) + fadeIn(
                    animationSpec = tween(1000)
                ),
                exit = slideOut(animationSpec = tween(1000),
                    targetOffset = { fullSize ->
                        IntOffset(0,-productMultiplication(last = 4.5) )
                    }) + scaleOut(
                    animationSpec = tween(1000)
                ) + fadeOut(animationSpec = tween(1000))
            ) {
                Image(
                    painter = painterResource(id = R.drawable.going_online_b),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }

        }
        // The third image only fades, with no scale or slide, and follows the same state value as
        // the two above.
        AnimatedVisibility(
            visible = state.intValue == 0,
            enter = fadeIn(),
            exit = fadeOut()
        ){
            Image(
                painter = painterResource(id = R.drawable.going_online_c),
                contentDescription = "",
                contentScale = ContentScale.Fit
            )
        }
    }

    // This text sits in the outer Box rather than in the animated Column, so it stays visible
    // through every step, anchored 49dp above the bottom.
    Text(
        text = "100% Safe and Private",
        color = ComposeColor.Success,
        style = MaterialTheme.typography.bodySmall,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 49.dp)
    )

    }

    // Steps -1 -> 0 -> 1 one second apart, then leaves for the waiting screen.
    LaunchedEffect(key1 = state.intValue) {
        // Any value other than -1, 0 or 1 does nothing.
        when(state.intValue){
            -1 -> {
                // This switch runs with no delay but still after the first composition, which is
                // what lets the enter animations play.
                state.intValue = 0
            }
            0 -> {
                // The wait matches the 1000ms enter tween, so the images finish appearing before
                // they start to leave.
                delay(1000)
                state.intValue = 1
            }
            1 -> {
                // The wait matches the 1000ms exit tween. If GoingOnline leaves composition during
                // this wait, the effect is cancelled and goToWaitingScreen is never called.
                delay(1000)
                goToWaitingScreen()
            }
        }
    }

}

/** The exit slide distance in pixels: [last] times [first]. */
private fun productMultiplication(first: Double = 100.0, last: Double): Int = (first * last).toInt()
