/*
 * Shared Jetpack Compose building blocks for screens: an add tile, a balance chip, a three-part
 * date-of-birth input, status screens for verification and payment results, loading and empty
 * states, icon captions, and keyboard and click helpers. Most functions take display values and
 * callbacks, draw them, and report taps back to the caller, who owns the real state. DobField and
 * CollapsibleText are the ones that remember values between recompositions, and each resets them
 * when its inputs change. The functions share ImageComposable, the spacer helpers, ComposeColor
 * and ConnectoShapes, so they use the same colours and shapes. clickableNoRipple and its alias
 * noRippleClickable provide tap handling with no visual feedback.
 */
@file:JvmName("CommonComposablesKt")
package com.fendelor.commonui.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendelor.commonui.R
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.captionStyle
import com.fendelor.commonui.theme.overlineStyle
import com.fendelor.commonui.utility.extensions.clickableRipple
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime

/**
 * Short month labels in calendar order, so index 0 is January and a 1-based month number needs one
 * subtracted; for example, month 9 gives monthNames[8], which is "Sept".
 */
val monthNames = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec")

/**
 * Draws a tappable tile: a 40dp tinted circle with an icon or spinner, and a one-line caption
 * under it; a tap anywhere in the column calls onClick with no ripple.
 */
@Composable
fun AddUpiRow(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = R.drawable.ic_plus,
    loading: Boolean = false,
    text: String = "Add UPI",
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.clickableNoRipple(onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(ComposeColor.Tertiary)
        ) {
            // The spinner takes the icon's place inside the same fixed 40dp circle, so switching
            // loading on or off does not change the tile's size.
            if (loading)
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.Center),
                    color = ComposeColor.Secondary,
                    strokeWidth = 3.dp,
                    trackColor = ComposeColor.Transparent
                )
            else
                ImageComposable(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Center),
                    model = icon,
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(ComposeColor.Secondary)
                )
        }
        // The caption is capped at 68dp and kept to one unwrapped line, so a long text such as
        // "Add another account" ends in an ellipsis and the tiles stay equally wide.
        Text(
            modifier = Modifier
                .padding(top = 4.dp)
                .widthIn(max = 68.dp),
            text = text,
            color = ComposeColor.Gray,
            style = MaterialTheme.typography.labelMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false
        )
    }

}

/**
 * Shows a rounded balance pill with an optional "% Sale" tag before the amount and a plus icon
 * after it. The caller's modifier goes on the inner Row, not on the outer Box.
 */
@Composable
fun BalanceChip(modifier: Modifier = Modifier, balance: String, showDot: Boolean = false, showSale: Boolean = false, onClick: () -> Unit) {
    // The outer Box exists only so the optional dot can be placed over the pill's top-end corner
    // without affecting the Row's layout.
    Box {
        // Order matters here: background and clip come before clickableRipple, so the ripple stays
        // inside the shape, and padding comes after it, so the padded edge also takes taps.
        Row(modifier = modifier
            .background(ComposeColor.Secondary, ConnectoShapes.SquareShape)
            .clip(ConnectoShapes.SquareShape)
            .clickableRipple(onClick = onClick)
            .padding(start = 12.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showSale)
                Text(
                    modifier = Modifier
                        .clip(ConnectoShapes.SmallShape)
                        .background(ComposeColor.Error)
                        .padding(horizontal = 6.dp, vertical = 3.dp),
                    text = "% Sale",
                    color = ComposeColor.White,
                    style = overlineStyle()
                )
            Text(
                text = balance,
                color = ComposeColor.White,
                style = MaterialTheme.typography.titleSmall
            )

            ImageComposable(
                modifier = Modifier
                    .background(ComposeColor.White, ConnectoShapes.SquareShape)
                    .padding(2.dp)
                    .size(16.dp),
                model = R.drawable.ic_plus,
                colorFilter = ColorFilter.tint(ComposeColor.Secondary)
            )
        }

        // The 8dp dot is drawn after the Row, so it sits on top of the pill, inset 1dp from the
        // corner.
        if (showDot)
            Box(
                modifier = Modifier
                    .padding(1.dp)
                    .align(Alignment.TopEnd)
                    .size(8.dp)
                    .clip(ConnectoShapes.SquareShape)
                    .background(ComposeColor.Error)
            )
    }
}

/**
 * Three number fields for day, month and year. The caller holds the strings and error messages;
 * this function only keeps the cursor state and moves focus when index changes.
 */
@Composable
fun DobField(
    modifier: Modifier = Modifier,
    day: String,
    month: String,
    year: String,
    index: Int,
    dayError: String?,
    monthError: String?,
    yearError: String?,
    onDayChange: (String) -> Unit,
    onMonthChange: (String) -> Unit,
    onYearChange: (String) -> Unit
) {
    // Each requester is remembered so the same instance stays attached to its field across
    // recompositions; a new one on each pass would drop the link made by focusRequester.
    val focusItem1 = remember { FocusRequester() }
    val focusItem2 = remember { FocusRequester() }
    val focusItem3 = remember { FocusRequester() }

    // The key is the caller's day string. When the caller passes a new value, the TextFieldValue
    // is rebuilt with the cursor at the end. Example: typing "2" after "1" sends "12" upward, and
    // when "12" comes back the cursor is placed at position 2.
    var dayValue by remember(day) {
        mutableStateOf(
            TextFieldValue(
                day,
                if (day.isEmpty())
                    TextRange.Zero
                else
                    TextRange(day.length, day.length)
            )
        )
    }
    // Same rebuild-on-change rule as for the day, keyed on the month string.
    var monthValue by remember(month) {
        mutableStateOf(
            TextFieldValue(
                month,
                if (month.isEmpty())
                    TextRange.Zero
                else
                    TextRange(month.length, month.length)
            )
        )
    }
    // Same rebuild-on-change rule, keyed on the year string, so a four-digit year such as "1990"
    // gets its cursor at position 4.
    var yearValue by remember(year) {
        mutableStateOf(
            TextFieldValue(
                year,
                if (year.isEmpty())
                    TextRange.Zero
                else
                    TextRange(year.length, year.length)
            )
        )
    }

    // Moves focus to the field selected by index
    LaunchedEffect(index) {
        // The effect runs after the composition is applied, so the focusRequester modifiers are
        // already attached when requestFocus is called. Index values outside 0 to 2 leave focus
        // where it is.
        when (index) {
            0 -> focusItem1.requestFocus()
            1 -> focusItem2.requestFocus()
            2 -> focusItem3.requestFocus()
            else -> {}
        }
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller is told first and the local value is updated second; both happen for every
        // keystroke, including cursor-only moves that leave the text the same. A null or empty
        // dayError both count as no error.
        FieldValueTextField(
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusItem1),
            value = dayValue,
            label = "DD",
            maxLines = 1,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            isError = !dayError.isNullOrEmpty(),
            onValueChange = {
                onDayChange(it.text)
                dayValue = it
            }
        )
        // Same fixed gap as between month and year, so the three weighted fields share the
        // remaining width equally.
        WidthSpacer(4f)
        // The month field uses the same update order and error rule as the day field.
        FieldValueTextField(
            modifier = Modifier.weight(1f).focusRequester(focusItem2),
            value = monthValue,
            label = "MM",
            maxLines = 1,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            isError = !monthError.isNullOrEmpty(),
            onValueChange = {
                onMonthChange(it.text)
                monthValue = it
            }
        )
        WidthSpacer(4f)
        // The year is last, so its keyboard action is Done where the other two use Next.
        FieldValueTextField(
            modifier = Modifier.weight(1f).focusRequester(focusItem3),
            value = yearValue,
            label = "YYYY",
            maxLines = 1,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            isError = !yearError.isNullOrEmpty(),
            onValueChange = {
                onYearChange(it.text)
                yearValue = it
            }
        )
    }
}



/**
 * Covers its whole parent with the Shadow colour and centres a 40dp indeterminate spinner;
 * progressSemantics exposes it to accessibility services as progress.
 */
@Composable
fun LoadingIndicator() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeColor.Shadow)
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .progressSemantics()
                .size(40.dp)
                .align(Alignment.Center),
            color = ComposeColor.White,
            trackColor = ComposeColor.Silver
        )
    }
}

/**
 * A centred failure message with a Retry button. The Column always fills the maximum size it is
 * given, whatever modifier is passed.
 */
@Composable
fun VerificationFailed(modifier: Modifier = Modifier, onButtonClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageComposable(
            modifier = Modifier.size(120.dp),
            model = R.drawable.image_verification_failed,
        )
        HeightSpacer(16f)
        Text(
            text = "Verification failed",
            color = ComposeColor.Gray,
            style = MaterialTheme.typography.headlineMedium,
        )
        HeightSpacer(12f)
        Text(
            text = "Get verified to start earning now.",
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.bodyMedium,
        )
        HeightSpacer(24f)
        // The Retry button is a Text: its fill and clip come before clickableRipple, and the 12dp
        // vertical padding comes after it, so the whole 180dp-wide bar takes taps.
        Text(
            modifier = Modifier
                .width(180.dp)
                .background(ComposeColor.Secondary, ConnectoShapes.SquareShape)
                .clip(ConnectoShapes.SquareShape)
                .clickableRipple(
                    onClick = onButtonClick
                ).padding(vertical = 12.dp),
            text = "Retry",
            color = ComposeColor.White,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Same layout as the failure screen, with pending artwork and text and no button; onButtonClick is
 * accepted but nothing here calls it.
 */
@Composable
fun VerificationPending(modifier: Modifier = Modifier, onButtonClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageComposable(
            modifier = Modifier.size(120.dp),
            model = R.drawable.image_verification_pending,
        )
        HeightSpacer(16f)
        Text(
            text = "Verification pending",
            color = ComposeColor.Gray,
            style = MaterialTheme.typography.headlineMedium,
        )
        HeightSpacer(12f)
        Text(
            text = "Get verified to start earning now.",
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Same layout again for a successful verification; the headline is centred because it can wrap to
 * two lines.
 */
@Composable
fun VerificationSuccess(modifier: Modifier = Modifier) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageComposable(
            modifier = Modifier.size(120.dp),
            model = R.drawable.image_verification_success,
        )
        HeightSpacer(16f)
        Text(
            text = "Congratulations! You are verified.",
            color = ComposeColor.Gray,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium,
        )
        HeightSpacer(12f)
        Text(
            text = "Go online to start earning now.",
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * The caller's modifier goes on this Column, so the caller decides how much space the failure
 * block takes.
 */
@Composable
fun PaymentFailed(modifier: Modifier = Modifier, message: String) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageComposable(
            modifier = Modifier.size(80.dp),
            model = R.drawable.image_payment_failed,
        )
        HeightSpacer(20f)
        Text(
            text = "Payment failed",
            color = ComposeColor.Error,
            style = MaterialTheme.typography.titleLarge,
        )
        HeightSpacer(12f)
        // An empty message falls back to the fixed refund notice, so the space under the title is
        // never left blank.
        if (message.isNotEmpty())
            Text(
                text = message,
                color = ComposeColor.Slate,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        else
            Text(
                text = "If money is debited, refund will be processed within 24 hours",
                color = ComposeColor.Slate,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
    }
}

/**
 * A selectable avatar with a caption. A null icon shows the user placeholder, and a tap anywhere
 * calls onSelect with no ripple.
 */
@Composable
fun SelectableOption(modifier: Modifier = Modifier,
                     @DrawableRes icon: Int?,
                     name: String,
                     selected: Boolean,
                     onSelect: () -> Unit) {
    Column(
        modifier = modifier.clickableNoRipple(onSelect),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The box is 2dp larger than the 40dp image, so the tick at its top-end corner can overlap
        // the image's edge.
        Box(
            modifier = Modifier.size(42.dp)
        ) {
            // Both corner radii are at least half of 40dp, so the clip and the selection border
            // each draw as a full circle; the border is added only while selected.
            ImageComposable(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(40.dp)
                    .clip(RoundedCornerShape(40.dp))
                    .then(
                        if (selected) Modifier.border(1.dp, ComposeColor.Secondary, RoundedCornerShape(30.dp))
                        else Modifier
                    ),
                model = icon ?: R.drawable.image_user_placeholder,
                contentScale = ContentScale.Crop
            )
            if (selected)
                ImageComposable(
                    modifier = Modifier
                        .size(12.dp)
                        .align(Alignment.TopEnd),
                    model = R.drawable.ic_arrow_tick
                )
        }

        // Uses the same 68dp, single-line ellipsis rule as the add tile's caption, so the two
        // kinds of tile line up in one row.
        Text(
            modifier = Modifier
                .padding(top = 4.dp)
                .widthIn(max = 68.dp),
            text = name,
            color = ComposeColor.Black,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            style = MaterialTheme.typography.labelMedium,
        )
    }

}

/**
 * A fixed pending notice with no inputs. The Column gets no modifier, so it only takes the size of
 * its content.
 */
@Composable
fun PaymentPending(modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageComposable(
            modifier = Modifier.size(80.dp),
            model = R.drawable.image_payment_pending,
        )
        HeightSpacer(20f)
        Text(
            text = "Payment pending",
            color = ComposeColor.Warning,
            style = MaterialTheme.typography.titleLarge,
        )
        HeightSpacer(12f)
        Text(
            text = "In case any amount was deducted , please contact support",
            color = ComposeColor.Slate,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * Shows a success animation and title, then one of two amount messages chosen from which strings
 * are empty.
 */
@Composable
fun PaymentSuccess(modifier: Modifier = Modifier,
                   creditedAmount: String,
                   amountPaid: String) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The animation is loaded from an asset path as a string, so renaming or moving the file
        // breaks it only at runtime.
        LottieView(
            modifier = Modifier.size(80.dp),
            animation = "animations/green_tick.lottie"
        )
        HeightSpacer(20f)
        Text(
            text = "Payment Successful",
            color = ComposeColor.Secondary,
            style = MaterialTheme.typography.titleLarge,
        )
        // Column is inline, so this return leaves PaymentSuccess itself; with both strings empty,
        // only the animation and title are shown.
        if (creditedAmount.isEmpty() && amountPaid.isEmpty())
            return
        HeightSpacer(12f)
        // A non-empty amountPaid chooses the two-line form. For example, credited "110" and paid
        // "100" give "110 credited" over "on payment of 100". Otherwise the single wallet line
        // uses creditedAmount alone.
        if (amountPaid.isNotEmpty()) {
            Text(
                text = "$creditedAmount credited",
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.displayMedium,
            )
            HeightSpacer(8f)
            Text(
                text = "on payment of $amountPaid",
                color = ComposeColor.Slate,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        else
            Text(
                text = "$creditedAmount added to your wallet balance",
                color = ComposeColor.Slate,
                style = MaterialTheme.typography.bodyLarge,
            )
    }
}

/**
 * A row with a tappable arrow and, only when text is non-empty, a tappable label at the far end.
 * The caller's modifier goes on the arrow, not on the row.
 */
@Composable
fun CollapsibleText(onIconClick: () -> Unit,
                    modifier: Modifier = Modifier,
                    text: String = "",
                    style: TextStyle = MaterialTheme.typography.titleMedium,
                    onTextClick: () -> Unit = {}) {
    // The key is text and the value is never reassigned, so expanded always equals
    // text.isNotEmpty() for the current text.
    val expanded by remember(text) {
        mutableStateOf(text.isNotEmpty())
    }
    // With the label shown, SpaceBetween pushes it to the end of the row; without it, Start keeps
    // the arrow at the left edge.
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = if (expanded) Arrangement.SpaceBetween else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ImageComposable(
            modifier = modifier
                .size(24.dp)
                .clickableRipple(
                    onClick = onIconClick
                ),
            model = R.drawable.ic_arrow_right
        )

        if (expanded)
            // The 16dp end padding is applied before clickableRipple, so the area taking taps is
            // smaller than the row's spacing would suggest.
            Text(
                text = text,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickableRipple(onClick = onTextClick),
                color = ComposeColor.Secondary,
                style = style
            )
    }
}

/**
 * Three fixed captions separated by two 20dp dividers, spread evenly across the full width with
 * 24dp above and below.
 */
@Composable
fun VerifiedBadges(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {

        IconCaption(icon = R.drawable.ic_verified, name = "Verified Experts")
        DividerSpacer(20f, color = ComposeColor.Silver)
        IconCaption(icon = R.drawable.ic_lookup, name = "100% Safe")
        DividerSpacer(20f, color = ComposeColor.Silver)
        IconCaption(icon = R.drawable.image_user_placeholder, name = "Bank Approved")
    }
}

/**
 * The horizontal form: a 24dp cropped icon with its label 4dp to the right, in the caption style.
 */
@Composable
fun IconLabel(modifier: Modifier = Modifier, @DrawableRes icon: Int, name: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        ImageComposable(modifier = Modifier.size(24.dp), model = icon, contentScale = ContentScale.Crop)
        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = name,
            color = ComposeColor.Gray,
            style = captionStyle()
        )
    }
}

/**
 * The vertical form used by the badges: icon above label, with a fixed 10sp, weight-600 grey style
 * instead of a theme style.
 */
@Composable
fun IconCaption(modifier: Modifier = Modifier, @DrawableRes icon: Int, name: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        ImageComposable(modifier = Modifier.size(24.dp), model = icon, contentScale = ContentScale.Crop)
        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = name,
            style = TextStyle(color = ComposeColor.Gray, fontSize = 10.sp, fontWeight = FontWeight.W600)
        )
    }
}

/**
 * Reports whether the soft keyboard is open by reading the IME bottom inset in pixels. Any value
 * above zero counts as visible; for example, 0 gives false and 840 gives true.
 */
@Composable
fun rememberKeyboardVisible(): State<Boolean> {
    val insets = WindowInsets.ime
    val density = LocalDensity.current
    val bottom = insets.getBottom(density)
    // Each recomposition of the caller re-reads the inset and pushes the new boolean into the same
    // State, so readers keep one State object whose value follows the keyboard.
    return rememberUpdatedState(bottom > 0)
}

// Click handling wrapped in a composed modifier, without an indication
fun Modifier.clickableNoRipple(click: () -> Unit): Modifier = composed {
    // Being inside composed lets remember give each call site its own interaction source, which
    // survives recompositions. With indication set to null, taps get no ripple or highlight, and
    // the click is always enabled.
    clickable(
        enabled = true,
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = click
    )
}

/** The full-screen loading state under the names other screens use; [content] is drawn over it. */
@Composable
fun LoadingUi(content: @Composable () -> Unit = {}) {
    // The indicator fills this Box, and content gets no alignment, so it starts at the top-start
    // corner.
    Box(modifier = Modifier.fillMaxSize()) {
        LoadingIndicator()
        content()
    }
}

/**
 * The same full-screen indicator with no wrapper and no slot for extra content.
 */
@Composable
fun LoadingScreen() = LoadingIndicator()

/** The empty state of a list: a short centred message. */
@Composable
fun ListEmptyUi(modifier: Modifier = Modifier, message: String = "Nothing here yet") {
    // The caller's modifier is applied before fillMaxSize, so padding passed in shrinks the area
    // in which the message is centred.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = message, color = ComposeColor.Slate, style = MaterialTheme.typography.bodyMedium)
    }
}

/** The name screens use for the click above. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = clickableNoRipple(onClick)
