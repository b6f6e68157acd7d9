/*
 * Collects Modifier extensions for the UI: drawing helpers (underline, promo card, glow), click
 * wrappers that keep or drop the press ripple, grey placeholders and a pulsing shimmer, system-bar
 * padding, a keep-screen-on effect, a press-scale effect and horizontal swipe-to-reply gestures.
 * Most of the alias functions only forward to clickableRipple, clickableNoRipple,
 * systemBarsPadding, screenDefaults or swipeRightToReply, so changing those changes every alias.
 * Functions that need remembered state or composition locals go through composed, so each call
 * site gets its own interaction source, Animatable or transition.
 */
@file:JvmName("ModifierExtensionsKt")
package com.fendelor.commonui.utility.extensions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

fun Modifier.clipToConnectoShape(): Modifier = this.clip(ConnectoShapes.rounded)

/**
 * The dashed line is drawn after the content so it sits on top, along the bottom edge at y =
 * height. The 1dp stroke is centred on that line, so half of it falls below the bounds. Dashes are
 * 2dp on and 2dp off, converted at draw time, so at density 3 they are 6px dashes with 6px gaps.
 */
fun Modifier.dottedUnderline(color: Color): Modifier = this.drawWithContent {
    drawContent()
    val y = size.height
    drawLine(
        color = color,
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = 1.dp.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(2.dp.toPx(), 2.dp.toPx()))
    )
}

/**
 * Paints three layers behind the content, in this order. First the success gradient, running from
 * top-left to bottom-right. Then a white highlight that fades from 30% alpha at the top to
 * transparent at the bottom. Last, a 2dp border of 50% white. Later layers cover earlier ones, so
 * reordering them would hide the gradient or the border.
 */
fun Modifier.drawPromoBackground(): Modifier {
    val gradientColors = ComposeColor.SuccessGradient
    val cornerRadius = 16
    val borderWidth = 2
    val highlightColor = Color.White.copy(alpha = 0.3f)
    val borderColor = Color.White.copy(alpha = 0.5f)
    return this.drawBehind {
        // Sizes are kept in dp and converted with the draw scope's density, so at density 2 the
        // corners are 32px and the border is 4px.
        val radius = CornerRadius(cornerRadius.dp.toPx())
        drawRoundRect(brush = Brush.linearGradient(gradientColors), cornerRadius = radius)
        drawRoundRect(
            brush = Brush.verticalGradient(listOf(highlightColor, Color.Transparent)),
            cornerRadius = radius
        )
        // The stroke is centred on the outline, so half of the border width lies outside the
        // element's bounds.
        drawRoundRect(
            color = borderColor,
            cornerRadius = radius,
            style = Stroke(width = borderWidth.dp.toPx())
        )
    }
}

/**
 * The circle takes its default size: centred, with a radius of half the smaller side. It is filled
 * with a radial white fade that starts at 20% alpha here and at 10% in drawGlowAlt.
 */
fun Modifier.drawGlow(): Modifier = this.drawBehind {
    drawCircle(brush = Brush.radialGradient(listOf(Color.White.copy(alpha = 0.2f), Color.Transparent)))
}

fun Modifier.drawGlowAlt(): Modifier = this.drawBehind {
    drawCircle(brush = Brush.radialGradient(listOf(Color.White.copy(alpha = 0.1f), Color.Transparent)))
}

/**
 * This overload takes only a lambda and clicks with no press indication. The remember call inside
 * composed keeps one interaction source per call site across recompositions.
 */
fun Modifier.clickable(click: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = click
    )
}

/**
 * Static placeholder shown instead of a shimmer.
 */
fun Modifier.nonShimmerEffect(width: Dp, height: Dp): Modifier {
    // Sets a fixed size, then clips and fills with light grey; unlike shimmer, the colour never
    // animates. The size is applied before the clip, so the grey area is exactly width by height.
    val shape = ConnectoShapes.rounded
    return this.composed {
        size(width, height)
            .clip(shape)
            .background(Color.LightGray)
    }
}

fun Modifier.nonShimmerEffect(size: Dp): Modifier {
    val shape = ConnectoShapes.rounded
    return this.composed {
        size(size)
            .clip(shape)
            .background(Color.LightGray)
    }
}

fun Modifier.clickableRipple(
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    // Callers name the click and the switch in several ways; each is the same input.
    action: (() -> Unit)? = null,
    onTap: (() -> Unit)? = null,
    onClicked: (() -> Unit)? = null,
    enable: Boolean = enabled,
    enabledRipple: Boolean = true,
    corner: Int = 0,
    rippleType: Int = 0,
    content: (() -> Unit)? = null,
): Modifier = composed {
    // The first non-null handler wins, in the order onClick, action, onTap, onClicked, content. If
    // none is given, the click does nothing, but the element still takes touches.
    val click = onClick ?: action ?: onTap ?: onClicked ?: content ?: {}
    if (enabledRipple) {
        // Clicking needs both switches to be true. Because enable defaults to enabled, passing
        // only enabled = false disables it, and enabled = true with enable = false also disables
        // it.
        clickable(enabled = enabled && enable, onClick = click)
    } else {
        // A remembered interaction source with a null indication suppresses the ripple but keeps
        // the click.
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = enabled && enable,
            onClick = click
        )
    }
}

/** The switch first, as some callers pass it. */
fun Modifier.clickableRipple(isEnabled: Boolean, onClick: () -> Unit): Modifier =
    clickableRipple(onClick = onClick, enabled = isEnabled)

/** The decompiled call shape `clickableRipple(mask, modifier, onClick, enabled)`. */
fun clickableRipple(mask: Int, modifier: Modifier, onClick: () -> Unit, enabled: Boolean): Modifier =
    modifier.clickableRipple(onClick = onClick, enabled = enabled)

/**
 * Takes the modifier as an argument and forwards to clickableRipple with its ripple on;
 * customClickable below does the same.
 */
fun clickableModifier(mask: Int, modifier: Modifier, onClick: () -> Unit, enabled: Boolean): Modifier =
    modifier.clickableRipple(onClick = onClick, enabled = enabled)

fun customClickable(mask: Int, modifier: Modifier, onClick: () -> Unit, enabled: Boolean): Modifier =
    modifier.clickableRipple(onClick = onClick, enabled = enabled)

fun Modifier.customClickable(onClick: () -> Unit): Modifier = clickableRipple(onClick = onClick)

/**
 * This is the no-ripple click that noRippleClickable and clickableWithoutRipple forward to.
 */
fun Modifier.clickableNoRipple(
    onClick: () -> Unit,
    enabled: Boolean = true
): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = onClick
    )
}

fun Modifier.withShape(shape: Shape): Modifier = composed {
    clip(shape)
}

/**
 * Adds navigation-bar padding and then status-bar padding. The screen inset aliases below all
 * forward here.
 */
fun Modifier.systemBarsPadding(): Modifier =
    this
        .navigationBarsPadding()
        .statusBarsPadding()

/**
 * Swipe-to-reply towards the left. Drag distance is halved and kept at or below zero;
 * releasing at -100px or further calls [onSwipeLeft]. The offset is reported through
 * [onOffsetChange] and springs back to zero on release.
 */
fun Modifier.swipeLeftToReply(
    enabled: Boolean,
    onSwipeLeft: () -> Unit,
    onOffsetChange: (Float) -> Unit,
): Modifier = composed {
    // The Animatable is remembered before the enabled check, so it keeps its value when enabled is
    // toggled.
    val offsetX = remember { Animatable(0f) }
    if (!enabled) {
        this
    } else {
        // The drag callbacks do not suspend, so coroutineScope supplies launch, which lets them
        // call the suspending snapTo and animateTo.
        pointerInput(Unit) {
            coroutineScope {
                detectHorizontalDragGestures(
                    onDragCancel = {
                        launch {
                            // On cancel the offset returns to zero over 200ms without calling
                            // onSwipeLeft. onOffsetChange(0f) is sent only after the animation
                            // ends, and no values in between are reported.
                            offsetX.animateTo(
                                targetValue = 0f,
                                animationSpec = tween(
                                    durationMillis = 200,
                                )
                            )
                            onOffsetChange(0f)
                        }
                    },
                    onDragEnd = {
                        launch {
                            // The threshold applies to the halved offset, so the finger must
                            // travel about 200px: a -250px drag gives -125 and triggers, while
                            // -150px gives -75 and does not. The callback runs before the return
                            // animation starts.
                            if (offsetX.value <= -100f) {
                                onSwipeLeft()
                            }
                            offsetX.animateTo(
                                targetValue = 0f,
                                animationSpec = tween(
                                    durationMillis = 200,
                                )
                            )
                            onOffsetChange(0f)
                        }
                    },
                    onHorizontalDrag = { _, dragAmount ->
                        launch {
                            // Half of each move is added and the result is capped at zero. A
                            // rightward drag therefore stays at 0, and -40 plus a -20px move gives
                            // -50.
                            val newVal = (offsetX.value + dragAmount / 2).coerceAtMost(0f)
                            offsetX.snapTo(newVal)
                            onOffsetChange(offsetX.value)
                        }
                    }
                )
            }
        }
    }
}

/**
 * Swipe-to-reply towards the right. Drag distance is halved and kept at or above zero;
 * releasing at 100px or further calls [onSwipeRight]. The offset is reported through
 * [onOffsetChange] and springs back to zero on release.
 */
fun Modifier.swipeRightToReply(
    enabled: Boolean,
    onSwipeRight: () -> Unit,
    onOffsetChange: (Float) -> Unit,
): Modifier = composed {
    val offsetX = remember { Animatable(0f) }
    if (!enabled) {
        this
    } else {
        pointerInput(Unit) {
            coroutineScope {
                detectHorizontalDragGestures(
                    onDragCancel = {
                        launch {
                            offsetX.animateTo(
                                targetValue = 0f,
                                animationSpec = tween(
                                    durationMillis = 200,
                                )
                            )
                            onOffsetChange(0f)
                        }
                    },
                    onDragEnd = {
                        launch {
                            // This mirrors the left swipe: 100 on the halved offset needs about
                            // 200px of travel, so a 260px drag gives 130 and triggers.
                            if (offsetX.value >= 100f) {
                                onSwipeRight()
                            }
                            offsetX.animateTo(
                                targetValue = 0f,
                                animationSpec = tween(
                                    durationMillis = 200,
                                )
                            )
                            onOffsetChange(0f)
                        }
                    },
                    onHorizontalDrag = { _, dragAmount ->
                        launch {
                            // The floor of zero keeps leftward drags from making the offset
                            // negative.
                            val newVal = (offsetX.value + dragAmount / 2).coerceAtLeast(0f)
                            offsetX.snapTo(newVal)
                            onOffsetChange(offsetX.value)
                        }
                    }
                )
            }
        }
    }
}

// Names other screens use for the no-ripple click.
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = clickableNoRipple(onClick)

fun Modifier.clickableWithoutRipple(onClick: () -> Unit): Modifier = clickableNoRipple(onClick)

fun Modifier.appClickable(onClick: () -> Unit): Modifier = clickableRipple(onClick = onClick)

/** A screen's base: the app background colour, filling the screen. */
fun Modifier.screenBackground(): Modifier = this.fillMaxSize().background(ComposeColor.Background)

fun Modifier.fillScreen(): Modifier = this.fillMaxSize()

/** Keeps a screen clear of the status and navigation bars. */
fun Modifier.screenInsets(): Modifier = systemBarsPadding()

fun Modifier.applyScreenInsets(): Modifier = systemBarsPadding()

fun Modifier.systemBarsInsetsPadding(): Modifier = systemBarsPadding()

fun Modifier.screenPadding(): Modifier = systemBarsPadding()

/** A screen's base with its insets: full size, app background, clear of the system bars. */
fun Modifier.screenDefaults(): Modifier = screenBackground().systemBarsPadding()

fun Modifier.applyScreenDefaults(): Modifier = screenDefaults()

fun Modifier.navigationBarPadding(): Modifier = this.navigationBarsPadding()

fun Modifier.addNavigationBarPadding(): Modifier = this.navigationBarsPadding()

fun Modifier.addStatusBarPadding(): Modifier = this.statusBarsPadding()

/** Keeps the screen on while this element is shown. */
fun Modifier.keepScreenOn(): Modifier = composed {
    // The effect is keyed on the view. When the host view changes, or the element leaves
    // composition, the flag is set back to false.
    val view = LocalView.current
    DisposableEffect(view) {
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }
    // Adds no modifier element; the only work is the flag on the view.
    this
}

/** A loading placeholder: [shape] filled with a light grey that pulses. */
fun Modifier.shimmer(shape: Shape = ConnectoShapes.rounded): Modifier = composed {
    // Alpha runs from 0.4 to 1 over 800ms and then back, a 1.6s pulse that repeats while the
    // element is composed.
    val alpha by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0.4f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "shimmerAlpha"
    )
    // The clip and the background use the same shape, so the content and the fill share one
    // outline.
    clip(shape).background(Color.LightGray.copy(alpha = alpha), shape)
}

/**
 * A null shape falls back to the same rounded default that shimmer uses.
 */
fun Modifier.shimmerEffect(shape: Shape? = null): Modifier = shimmer(shape ?: ConnectoShapes.rounded)

/** A white card with rounded corners. */
fun Modifier.cardBackground(): Modifier =
    this.clip(ConnectoShapes.card).background(ComposeColor.White, ConnectoShapes.card)

fun withCardStyle(modifier: Modifier): Modifier = modifier.cardBackground()

fun Modifier.clipToCircle(): Modifier = withShape(CircleShape)

/** Shrinks the element a little while it is pressed; it only watches the touch, so the element's own click stays its click. */
fun Modifier.buttonEffect(): Modifier = composed {
    // The press state is read inside the graphicsLayer block, so a change updates the layer's
    // scale.
    val pressed = remember { androidx.compose.runtime.mutableStateOf(false) }
    graphicsLayer {
        // 0.95 shrinks the element by 5% around its centre, the layer's default pivot.
        val scale = if (pressed.value) 0.95f else 1f
        scaleX = scale
        scaleY = scale
    }.pointerInput(Unit) {
        awaitEachGesture {
            // requireUnconsumed = false lets the press register even when another handler, such as
            // a clickable, has already consumed the down event.
            awaitFirstDown(requireUnconsumed = false)
            pressed.value = true
            // This returns on release or on cancel, so the scale resets in both cases.
            waitForUpOrCancellation()
            pressed.value = false
        }
    }
}

/**
 * The generic name forwards to the rightward gesture, so swipeToReply fires on a swipe to the
 * right.
 */
fun Modifier.swipeToReply(
    enabled: Boolean,
    onSwipe: () -> Unit,
    onOffsetChange: (Float) -> Unit,
): Modifier = swipeRightToReply(enabled, onSwipe, onOffsetChange)
