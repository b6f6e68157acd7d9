/*
 * Draws onboarding hints that point at an on-screen target. CoachMark dims the screen with a
 * half-transparent black layer, cuts a clear hole over targetRect, and anchors a speech-bubble
 * dialog below the target's horizontal centre. Taps on the overlay are split by position: inside
 * the hole calls onPrevious, anywhere else calls onDismiss. CoachMarkContent fills that dialog
 * with a bell-and-title row and an optional action row. TalktimeCreditBanner is a separate bubble
 * whose small triangle is placed by comparing the target's position with the bubble's own measured
 * root position, so the pointer settles only after the first layout pass.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.composable.dialogs.ComicDialogWithArrow
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.noRippleClickable

@Composable
fun CoachMark(
    targetRect: Rect,
    title: String,
    onNext: () -> Unit,
    visible: Boolean,
    onPrevious: () -> Unit,
    onDismiss: () -> Unit,
) {
    val density = LocalDensity.current
    // The inset is converted to pixels because targetRect and the overlay's hole are in pixels and
    // the inset is subtracted from them directly.
    val statusBarHeight =
        with(density) { WindowInsets.statusBars.asPaddingValues().calculateTopPadding().toPx() }
    Box {
        // The overlay comes first in the Box, so the dialog is drawn above the dimmed layer and
        // gets first chance at taps over its own area.
        FullscreenOverlayWithTransparentRect(
            targetBounds = targetRect,
            color = Color.Black,
            topInset = statusBarHeight,
            onTapInside = onPrevious,
            onTapOutside = onDismiss
        )
        // The arrow anchors to the bottom-centre of the target. For example, left 100 and right
        // 300 give anchorX 200.
        ComicDialogWithArrow(
            anchorX = (targetRect.left + targetRect.right) / 2,
            anchorY = targetRect.bottom,
            backgroundColor = ComposeColor.Secondary,
            arrowOffset = statusBarHeight
        ) {
            // onNext is passed both as the column click and as the call-to-action click, so
            // tapping anywhere in the content advances. label is null, so no back link is shown.
            CoachMarkContent(
                title = title,
                text = stringResource(id = R.string.ob_coach_mark_cta),
                onNext = onNext,
                onClick = onNext,
                label = null
            )
        }
    }
}

@Composable
fun CoachMarkContent(
    title: String,
    text: String?,
    onNext: (() -> Unit)? = null,
    onClick: () -> Unit,
    label: String?,
    onPrevious: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .widthIn(max = 300.dp)
            .padding(horizontal = 0.dp)
            .clickable { onNext?.invoke() }
    ) {
        // Row with CM bell image and title
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            ImageComposable(
                modifier = Modifier.size(32.dp),
                model = R.drawable.ic_bell
            )
            HorizontalSpacer(8.dp)
            Text(
                text = title, color = ComposeColor.White,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // Column is inline, so this return leaves CoachMarkContent. With no text, only the title
        // row is composed, and label and onPrevious have no effect.
        if (text == null) return
        VerticalSpacer(8.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The optional back link sits left of the main action with a 24dp gap. It does nothing
            // if onPrevious is null.
            label?.let {
                Text(
                    it,
                    color = ComposeColor.White,
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.clickable { onPrevious?.invoke() }
                )
                HorizontalSpacer(24.dp)
            }
            Text(
                text,
                color = ComposeColor.White,
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.clickable { onClick() }
            )
        }
    }
}

@Composable
@JvmName("FullscreenOverlayWithTransparentRect")
fun FullscreenOverlayWithTransparentRect(
    targetBounds: Rect,
    color: Color,
    topInset: Float,
    onTapInside: () -> Unit,
    onTapOutside: () -> Unit
) {
    // Holds the last tap until the next draw pass. The Canvas reads it while drawing, so each new
    // tap triggers a redraw where it is handled.
    var tapOffset by remember { mutableStateOf<Offset?>(null) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                detectTapGestures { offset ->
                    tapOffset = offset
                }
            }
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(alpha = 0.5f)
        ) {
            // The hole is shifted up by the status-bar inset to match this Box's coordinates. For
            // example, a target top of 300 with a 72px inset gives a hole top of 228. Tap offsets
            // are tested against this same shifted rect.
            val hole = targetBounds.translate(0f, -topInset)
            drawRect(color = color)
            // Cut the target area out of the overlay
            drawRect(
                color = Color.Transparent,
                topLeft = hole.topLeft,
                size = hole.size,
                blendMode = BlendMode.Clear
            )
            // Resetting to null before dispatching makes each tap fire exactly one callback, even
            // if the Canvas redraws again for another reason.
            tapOffset?.let { offset ->
                tapOffset = null
                if (hole.contains(offset)) {
                    onTapInside()
                } else {
                    onTapOutside()
                }
            }
        }
    }

}

@Composable
fun TalktimeCreditBanner(
    modifier: Modifier,
    containerColor: Color,
    targetOffset: Offset,
    targetSize: IntSize,
    onClick: () -> Unit
) {
    val density = LocalDensity.current
    val message = "Talktime for atleast 5 minutes is credited to your wallet"
    // This is 24dp in pixels, the same width as the triangle Canvas, so subtracting half of it
    // centres the triangle on the target.
    val triangleHeight = with(density) { 24.dp.toPx() }
    // Starts at zero until onGloballyPositioned reports the bubble's root position. The first
    // frame therefore places the triangle as if the bubble were at the root origin.
    var boxOffset by remember { mutableStateOf(Offset.Zero) }
    // Horizontal position that puts the triangle under the centre of the target
    val triangleTipX =
        (targetSize.width / 2f + targetOffset.x - boxOffset.x - triangleHeight / 2).toInt()

    // This full-screen transparent layer turns a tap anywhere, including outside the bubble, into
    // onClick, without a ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeColor.Transparent, RectangleShape)
            .noRippleClickable(onClick)
    ) {
        // onGloballyPositioned comes after the padding, so boxOffset is the origin of the padded
        // content. That is the same origin the triangle's offset is measured from.
        Box(
            modifier = modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .wrapContentSize()
                .onGloballyPositioned { coordinates ->
                    boxOffset = coordinates.positionInRoot()
                }
        ) {
            // Triangle pointing at the target
            Canvas(
                modifier = Modifier
                    .offset { IntOffset(triangleTipX, 0) }
                    .size(24.dp, 12.dp)
            ) {
                // The apex is at the top centre and the base at the bottom edge, so the triangle
                // points up toward a target above the bubble.
                val path = Path().apply {
                    moveTo(size.width / 2f, 0f)
                    lineTo(size.width, size.height)
                    lineTo(0f, size.height)
                    close()
                }
                drawPath(path = path, color = containerColor)
            }

            // The 12dp top padding equals the triangle's height, so the rounded body starts
            // exactly where the triangle's base ends.
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .background(
                        containerColor,
                        shape = ConnectoShapes.ShapeMediumLarge
                    )
                    .wrapContentSize()
                    .padding(16.dp),

                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ImageComposable(
                    modifier = Modifier.size(24.dp),
                    model = R.drawable.ic_target_emoji,
                    colorFilter = ColorFilter.tint(ComposeColor.White)
                )
                Text(
                    text = message,
                    color = ComposeColor.White,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }


}

/** The name the home screen calls [TalktimeCreditBanner] by. */
@Composable
@JvmName("WalletCoachMark")
fun WalletCoachMark(
    modifier: Modifier,
    containerColor: Color,
    targetOffset: Offset,
    targetSize: IntSize,
    onClick: () -> Unit
) = TalktimeCreditBanner(modifier, containerColor, targetOffset, targetSize, onClick)
