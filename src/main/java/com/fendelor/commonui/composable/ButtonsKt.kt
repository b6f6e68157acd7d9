/*
 * Builds the pill-shaped buttons and chips used across screens with Jetpack Compose. PillButton is
 * the core: Int codes choose the width (3 gives 180dp, 5 full width, anything else the content's
 * own width), filled or outlined drawing, and a state where 0 runs onClick, 1 greys the button and
 * runs onLongClick, and 2 hides the content behind a spinner drawn by ButtonContentRow.
 * PillTextButton puts a Text inside it, and most of the typed buttons further down only pass their
 * arguments into these two under other names. The chips, IconTextButton and PrimaryButton build
 * their own Row or Box instead.
 */
@file:JvmName("ButtonsKt")
package com.fendelor.commonui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.shadow
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

/**
 * Lays out leading, text and trailing in a row with a spinner over them; when isLoading is true
 * the row is made invisible but still measured, so the button keeps its size.
 */
@Composable
fun ButtonContentRow(
    leading: @Composable (() -> Unit)?,
    textComposable: @Composable () -> Unit,
    trailing: @Composable (() -> Unit)?,
    isLoading: Boolean,
    iconLoadingType: Int,
) {
    // Reading the lambda through this state object means the row always invokes the text lambda
    // from the latest recomposition.
    val currentText = rememberUpdatedState(textComposable)

    // IntrinsicSize.Max sizes the box to its widest child, the content row, so the 20dp spinner
    // alone never shrinks or grows the button.
    Box(
        modifier = Modifier.width(IntrinsicSize.Max),
    ) {

        // The content keeps its size but is hidden while the progress indicator is shown
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .alpha(if (isLoading) 0f else 1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            leading?.invoke()

            // The 4dp spacers are placed even when leading or trailing is null, so the text always
            // has 4dp of space on each side.
            WidthSpacer(widthSpace = 4f)

            currentText.value()

            WidthSpacer(widthSpace = 4f)

            trailing?.invoke()
        }

        if (isLoading) {
            // iconLoadingType is PillButton's lineWidth: 0 (a filled button) gives a white
            // spinner, and any other value (outlined) gives a Secondary one.
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .progressSemantics()
                    .size(20.dp),
                color = if (iconLoadingType == 0) ComposeColor.White else ComposeColor.Secondary,
                trackColor = ComposeColor.Silver
            )
        }
    }
}

/**
 * A pill-shaped button whose look and tap come from three Int codes: lineColor sets the width,
 * lineWidth 0 fills the button and any other value outlines it, and isLoading is the 0/1/2 state.
 */
@Composable
@JvmName("PillButton")
fun PillButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color = ComposeColor.Secondary,
    lineColor: Int,
    lineWidth: Int = 0,
    isLoading: Int = 0,
    paddingStart: Float = 16f,
    paddingEnd: Float = 12f,
    text: @Composable () -> Unit,
    buttonHeight: Float = 44f,
    leading: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null,
    onLongClick: () -> Unit = { },
    onClick: () -> Unit,
) {
    // A 50 percent corner radius rounds the short sides into half circles at any button height.
    val shape = RoundedCornerShape(50)

    // For example, lineColor 3 gives a fixed 180dp width, and lineColor 0 sizes the button to the
    // minimum intrinsic width of its content.
    val widthModifier = when (lineColor) {
        3 -> Modifier.width(180.dp)
        5 -> Modifier.fillMaxWidth()
        else -> Modifier.width(IntrinsicSize.Min)
    }

    // State 1 draws the button in the disabled color
    val backgroundModifier = if (lineWidth == 0) {
        // Filled buttons are clipped to the pill shape; because clickableRipple comes later in the
        // chain, the clip also bounds its ripple.
        Modifier
            .clip(shape)
            .background(if (isLoading == 1) ComposeColor.Silver else backgroundColor, shape)
    } else {
        // Outlined buttons have no fill, so only the border below draws their shape.
        Modifier
    }

    // The border is drawn on every button in the fill colour, or Silver in state 1, so a filled
    // button's edge matches its fill.
    val borderModifier = Modifier.border(
        1.dp,
        if (isLoading == 1) ComposeColor.Silver else backgroundColor,
        shape
    )

    // State 2 matches no branch, so a tap while loading does nothing. The lambda is rebuilt only
    // when the state or one of the callbacks changes.
    val clickAction: () -> Unit = remember(isLoading, onClick, onLongClick) {
        {
            when (isLoading) {
                0 -> onClick()
                1 -> onLongClick()
            }
        }
    }

    // Modifier order matters here: height and width are set first, then border, fill and click
    // area, and the padding applies inside them. paddingStart sets the horizontal padding and
    // paddingEnd the vertical padding.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .height(buttonHeight.dp)
            .then(widthModifier)
            .then(borderModifier)
            .then(backgroundModifier)
            .clickableRipple(onClick = clickAction)
            .padding(horizontal = paddingStart.dp, vertical = paddingEnd.dp),
    ) {
        // Only state 2 shows the spinner, and lineWidth picks its colour.
        ButtonContentRow(
            leading = leading,
            textComposable = text,
            trailing = trailing,
            isLoading = isLoading == 2,
            iconLoadingType = lineWidth
        )
    }
}

/**
 * PillButton with a single Text as its content and no trailing slot.
 */
@Composable
@JvmName("PillTextButton")
fun PillTextButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color = ComposeColor.Secondary,
    lineColor: Int,
    lineWidth: Int = 0,
    isLoading: Int = 0,
    text : String,
    textColor: Color = ComposeColor.White,
    leading: @Composable (() -> Unit)? = null,
    buttonHeight: Float = 44f,
    paddingStart: Float = 16f,
    paddingEnd: Float = 12f,
    onLongClick: () -> Unit = { },
    onClick: () -> Unit,
){
    PillButton(
        modifier = modifier,
        backgroundColor = backgroundColor,
        lineColor = lineColor,
        lineWidth = lineWidth,
        isLoading = isLoading,
        paddingStart = paddingStart,
        paddingEnd = paddingEnd,
        text = {
            Text(
                text = text,
                color = when {
                    // The text colour follows the button style: an outlined button (lineWidth 1)
                    // in state 1 gets Silver text, an outlined button in any other state uses
                    // backgroundColor, and a filled button uses textColor.
                    lineWidth != 0 && isLoading == 1 -> ComposeColor.Silver
                    lineWidth != 0 -> backgroundColor
                    else -> textColor
                }
            )
        },
        buttonHeight = buttonHeight,
        leading = leading,
        trailing = null,
        onLongClick = onLongClick,
        onClick = onClick
    )
}

/**
 * A pill chip around custom content. borderColor is used as the fill and backgroundColor as the
 * outline; isEnable only turns both to Silver and does not block taps.
 */
@Composable
@JvmName("ContentChip")
fun ContentChip(
    modifier: Modifier = Modifier,
    backgroundColor: Color = ComposeColor.Secondary,
    borderColor: Color? = ComposeColor.Secondary,
    contentPadding: Int = 1,
    textComposable: @Composable () -> Unit,
    isEnable: Boolean = true,
    paddingStart: Float = 8f,
    paddingEnd: Float = 12f,
    onClick: () -> Unit,
) {

    // Only contentPadding 5 changes the width, by filling the parent; every other value wraps the
    // content.
    val fillModifier = if (contentPadding == 5) Modifier.fillMaxWidth() else Modifier

    var backgroundModifier: Modifier = Modifier
    // A null borderColor leaves the chip unfilled, so only the outline shows.
    if (borderColor != null) {
        backgroundModifier = Modifier.background(
            if (isEnable) borderColor else ComposeColor.Silver,
            RoundedCornerShape(50)
        )
    }

    // paddingEnd sets the horizontal padding and paddingStart the vertical padding, so the
    // defaults give 12dp on the sides and 8dp at the top and bottom.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .then(fillModifier)
            .then(backgroundModifier)
            .border(
                1.dp,
                if (isEnable) backgroundColor else ComposeColor.Silver,
                RoundedCornerShape(50)
            )
            .clickableRipple(onClick = onClick)
            .padding(horizontal = paddingEnd.dp, vertical = paddingStart.dp),
    ) {
        textComposable()
    }
}

/**
 * A pill chip with an optional icon and a text. Its padding defaults come in a chain: height falls
 * back to verticalPadding and then to paddingStart, and width to horizontalPadding and then to
 * paddingEnd, which gives 8dp vertical and 12dp horizontal padding.
 */
@Composable
fun TextChip(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = ComposeColor.Secondary,
    borderColor: Color? = ComposeColor.Secondary,
    contentPadding: Int = 1,
    trailingIcon: @Composable (() -> Unit)? = null,
    textColor: Color = ComposeColor.White,
    onClick: () -> Unit = { },
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    isEnable: Boolean = true,
    paddingStart: Float = 8f,
    paddingEnd: Float = 12f,
    onLongClick: () -> Unit = onClick,
    // Names screens use: the text's alignment, style and line limit, and the chip's inner padding.
    textAlign: TextAlign? = null,
    textStyle: TextStyle = style,
    maxLines: Int = Int.MAX_VALUE,
    verticalPadding: Dp = paddingStart.dp,
    horizontalPadding: Dp = paddingEnd.dp,
    width: Dp = horizontalPadding,
    height: Dp = verticalPadding,
) {

    // contentPadding works as a size code here, as in PillButton, with no intrinsic-width
    // fallback; the same value also picks the text padding below.
    val widthModifier = when (contentPadding) {
        3 -> {
            Modifier.width(180.dp)
        }

        5 -> {
            Modifier.fillMaxWidth()

        }

        else -> {
            Modifier
        }
    }

    // As in ContentChip, borderColor fills the chip and null leaves it transparent.
    val backgroundModifier = if (borderColor != null) {
        Modifier.background(
            if (isEnable) borderColor else ComposeColor.Silver,
            RoundedCornerShape(50)
        )
    } else {
        Modifier
    }

    // A tap runs onLongClick (onClick unless given), and tapping is switched off while isEnable is
    // false.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clip(ConnectoShapes.SquareShape)
            .then(widthModifier)
            .then(backgroundModifier)
            .border(
                1.dp,
                if (isEnable) backgroundColor else ComposeColor.Silver,
                RoundedCornerShape(50)
            )
            .clickableRipple(isEnable, onClick = onLongClick)
            .padding(horizontal = width, vertical = height)
    ) {

        // trailingIcon is placed before the text in the row.
        trailingIcon?.invoke()

        // For example, contentPadding 3 gives a 180dp chip with 12dp on each side of the text, and
        // 5 gives a full-width chip with the 4dp fallback.
        val textPadding = when (contentPadding) {
            0 -> 2.dp
            1 -> 4.dp
            2 -> 8.dp
            3 -> 12.dp
            4 -> 16.dp
            else -> 4.dp
        }

        Text(
            text = text,
            modifier = Modifier.padding(horizontal = textPadding),
            color = textColor,
            textAlign = textAlign,
            maxLines = maxLines,
            style = textStyle,
        )
    }
}

/*
 * The typed buttons other screens call. Their Int arguments follow the pill buttons above: a size
 * or type of 3 gives a 180dp button and 5 a full-width one; a state of 0 is enabled, 1 disabled
 * (a tap runs the disabled/no-internet action) and 2 loading.
 */

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color = ComposeColor.Secondary,
    buttonSize: Int = 5,
    buttonType: Int = 0,
    buttonState: Int = 0,
    text: String,
    textColor: Color = ComposeColor.White,
    leading: @Composable (() -> Unit)? = null,
    buttonHeight: Float = 44f,
    paddingStart: Float = 16f,
    paddingEnd: Float = 12f,
    enabled: Boolean = true,
    onLongClick: () -> Unit = { },
    onClick: () -> Unit,
) = PillTextButton(
    modifier, backgroundColor, buttonSize, buttonType, if (enabled) buttonState else 1, text,
    textColor, leading, buttonHeight, paddingStart, paddingEnd, onLongClick, onClick
)

/**
 * A PillTextButton that defaults to a full-width, filled, enabled button; onNoInternetClick runs
 * when the button is tapped in state 1.
 */
@Composable
fun BaseButton(
    modifier: Modifier = Modifier,
    size: Int = 5,
    buttonColors: Int = 0,
    text: String,
    buttonState: Int = 0,
    onNoInternetClick: () -> Unit = { },
    onClick: () -> Unit,
) = PillTextButton(
    modifier = modifier, lineColor = size, lineWidth = buttonColors, isLoading = buttonState,
    text = text, onLongClick = onNoInternetClick, onClick = onClick
)

/**
 * Here buttonType is the width code and buttonSize the fill code. With no onLongClick passed, a
 * tap in state 1 does nothing.
 */
@Composable
fun ConnectoButton(
    modifier: Modifier = Modifier,
    buttonType: Int = 5,
    buttonSize: Int = 0,
    buttonState: Int = 0,
    text: String,
    onClick: () -> Unit,
) = PillTextButton(
    modifier = modifier, lineColor = buttonType, lineWidth = buttonSize, isLoading = buttonState,
    text = text, onClick = onClick
)

/**
 * lineWidth is left at 0, so this button is always filled; onDisabledClick runs on a tap in state
 * 1.
 */
@Composable
fun SolidButton(
    modifier: Modifier = Modifier,
    buttonType: Int = 5,
    buttonState: Int = 0,
    text: String,
    onDisabledClick: () -> Unit = { },
    onButtonClick: () -> Unit,
) = PillTextButton(
    modifier = modifier, lineColor = buttonType, isLoading = buttonState, text = text,
    onLongClick = onDisabledClick, onClick = onButtonClick
)

/**
 * The start/end and bottom padding goes on the caller's modifier before PillButton adds its height
 * and border, so it works as outer spacing. The state stays at 0, so a tap always runs
 * onButtonClick and no spinner is shown.
 */
@Composable
fun ContentButton(
    modifier: Modifier = Modifier,
    buttonType: Int = 5,
    drawContent: @Composable () -> Unit,
    isOutlined: Boolean = false,
    bottomPadding: Dp = 0.dp,
    start: Dp = 0.dp,
    onButtonClick: () -> Unit,
) = PillButton(
    modifier = modifier.padding(start = start, end = start, bottom = bottomPadding),
    lineColor = buttonType, lineWidth = if (isOutlined) 1 else 0, text = drawContent,
    onClick = onButtonClick
)

/**
 * Type codes 0 and 1 both give a filled button and any other type gives an outlined one. The Dp
 * arguments are passed as plain Float values, and PillButton turns them back into dp.
 */
@Composable
fun ConnectoContentButton(
    modifier: Modifier = Modifier,
    buttonType: Int = 0,
    buttonSize: Int = 0,
    horizontalPadding: Dp = 16.dp,
    verticalPadding: Dp = 12.dp,
    content: @Composable () -> Unit,
    height: Dp = 44.dp,
    leadingIcon: @Composable (() -> Unit)? = null,
    onClick: () -> Unit,
) = PillButton(
    modifier = modifier, lineColor = buttonSize, lineWidth = if (buttonType == 1) 0 else buttonType,
    paddingStart = horizontalPadding.value, paddingEnd = verticalPadding.value, text = content,
    buttonHeight = height.value, leading = leadingIcon, onClick = onClick
)

/**
 * A compact row of an optional icon and a text with 8dp horizontal and 4dp vertical padding.
 */
@Composable
fun IconTextButton(
    modifier: Modifier = Modifier,
    border: Color? = null,
    icon: @Composable (() -> Unit)? = null,
    text: String,
    textColor: Color = ComposeColor.Secondary,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    onClick: () -> Unit,
) {
    // With no border colour the button is the icon and text alone.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .then(if (border != null) Modifier.border(1.dp, border, RoundedCornerShape(50)) else Modifier)
            .clickableRipple(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        icon?.invoke()
        // The spacer stays even when icon is null, so the text then starts 4dp in from the
        // padding.
        WidthSpacer(widthSpace = 4f)
        Text(text = text, color = textColor, style = textStyle)
    }
}

/**
 * A TextChip with no fill and a buttonColor outline; contentPadding 0 keeps the chip at content
 * width with 2dp of text padding, and a tap runs onButtonClick through onLongClick.
 */
@Composable
fun SmallButton(
    modifier: Modifier = Modifier,
    buttonColor: Color = ComposeColor.Secondary,
    // The chip is outlined in buttonColor on the card, so its text takes that colour unless given.
    fontColor: Color = buttonColor,
    text: String,
    textColor: Color = fontColor,
    buttonFont: TextStyle = MaterialTheme.typography.titleSmall,
    onButtonClick: () -> Unit,
) = TextChip(
    modifier = modifier, backgroundColor = buttonColor, borderColor = null, contentPadding = 0,
    text = text, textColor = textColor, style = buttonFont, onLongClick = onButtonClick
)

/** A full-width button of [height] with [cornerRadius] corners around [content]. */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    variant: Int = 5,
    state: Int = 0,
    enabled: Boolean = true,
    text: String? = null,
    cornerRadius: Dp = 22.dp,
    height: Dp = 44.dp,
    onClick: () -> Unit,
    content: (@Composable () -> Unit)? = null,
) {
    // cornerRadius is an absolute radius, so corners larger than half the height give a pill.
    val shape = RoundedCornerShape(cornerRadius)
    // A button is active only when enabled is true and the state is not 1; an inactive button is
    // drawn in Silver.
    val active = enabled && state != 1
    // Taps are also blocked in state 2, so a loading button keeps its Secondary fill but ignores
    // clicks.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .height(height)
            .then(if (variant == 5) Modifier.fillMaxWidth() else if (variant == 3) Modifier.width(180.dp) else Modifier)
            .clip(shape)
            .background(if (active) ComposeColor.Secondary else ComposeColor.Silver, shape)
            .clickableRipple(enabled = active && state != 2, onClick = onClick)
            .padding(horizontal = 16.dp),
    ) {
        // The loading spinner replaces the content rather than covering it, so the button's width
        // can change while it is loading.
        if (state == 2) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = ComposeColor.White)
        } else if (content != null) {
            // Custom content takes priority over text when both are given.
            content()
        } else {
            // With neither content nor text, the button shows an empty label.
            Text(text = text.orEmpty(), color = ComposeColor.White)
        }
    }
}

/** A [PrimaryButton] with a soft secondary-coloured shadow under it. */
@Composable
fun ShadowButton(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 12.dp,
    height: Dp = 40.dp,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) = PrimaryButton(
    modifier = modifier.shadow(8.dp, RoundedCornerShape(cornerRadius), spotColor = ComposeColor.Secondary),
    cornerRadius = cornerRadius, height = height, onClick = onClick, content = content
)
