/*
 * Builds two status layouts, a no-internet screen and a generic error screen, that share one
 * structure: a tinted icon, a title, a centred hint and a bordered Try Again label that acts as
 * the button. Each function first collapses its many optional alias parameters into one modifier,
 * one click handler and three colours, and then lays out the column with them. ErrorState and
 * FailedUi only forward to the error screen.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

/**
 * Each nullable alias parameter, when not null, replaces its plain counterpart, so callers can
 * keep whichever naming they already use.
 */
@Composable
fun NoInternetState(
    modifier: Modifier = Modifier,
    onTryAgainClick: (() -> Unit)? = null,
    iconSize: Float = 120f,
    iconColor: Color = ComposeColor.Gray,
    contentColor: Color = ComposeColor.Black,
    subtitleColor: Color = ComposeColor.Slate,
    borderColor: Color = ComposeColor.Secondary,
    // The names other screens give the same inputs.
    screenModifier: Modifier? = null,
    onRetry: (() -> Unit)? = null, onRetryClick: (() -> Unit)? = null,
    onRetryClicked: (() -> Unit)? = null, onActionClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null, onButtonClickAction: (() -> Unit)? = null,
    onRefreshClick: (() -> Unit)? = null,
    primaryFontColor: Color? = null, secondaryFontColor: Color? = null,
    primaryButtonBackgroundColor: Color? = null,
) {
    // screenModifier, if given, replaces modifier entirely rather than being chained onto it.
    val modifier = screenModifier ?: modifier
    // The first non-null handler in this order wins. For example, with both onRetry and onClick
    // passed, onRetry runs and onClick is ignored. If every handler is null, an empty lambda is
    // used.
    val onTryAgainClick = onTryAgainClick ?: onRetry ?: onRetryClick ?: onRetryClicked
        ?: onActionClick ?: onClick ?: onButtonClickAction ?: onRefreshClick ?: {}
    val contentColor = primaryFontColor ?: contentColor
    val subtitleColor = secondaryFontColor ?: subtitleColor
    // borderColor also colours the button text, so primaryButtonBackgroundColor changes both the
    // outline and the label.
    val borderColor = primaryButtonBackgroundColor ?: borderColor
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // iconSize is read as dp, so the default of 120 gives a 120 dp square icon tinted by
        // iconColor.
        ImageComposable(
            modifier = Modifier.size(iconSize.dp),
            image = R.drawable.ic_no_internet,
            colorFilter = ColorFilter.tint(iconColor)
        )

        HeightSpacer(16.dp)

        Text(
            text = "No Internet",
            color = contentColor,
            style = MaterialTheme.typography.titleLarge,
        )

        HeightSpacer(12.dp)

        // The subtitle fills the full width so that centred alignment also applies to wrapped
        // lines.
        Text(
            text = "Please check your network connection and try again.",
            modifier = Modifier.fillMaxWidth(1f),
            color = subtitleColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )

        HeightSpacer(24.dp)

        // Modifier order matters here. Clipping comes before the click modifier so its drawing is
        // cut to the shape. Padding comes last so the border and touch area enclose the 54 by 12
        // dp inset around the text.
        Text(
            modifier = Modifier
                .clip(ConnectoShapes.SquareShape)
                .border(1.dp, borderColor, ConnectoShapes.SquareShape)
                .clickableRipple(
                    corner = 3,
                    onClick = onTryAgainClick
                )
                .padding(horizontal = 54.dp, vertical = 12.dp),
            text = "Try Again",
            color = borderColor,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
/**
 * Same layout and alias resolution as NoInternetState. It differs only in the server-down icon and
 * the title, and the subtitle text is identical.
 */
@Composable
fun SomethingWentWrongState(
    modifier: Modifier = Modifier,
    onTryAgainClick: (() -> Unit)? = null,
    iconSize: Float = 120f,
    iconColor: Color = ComposeColor.Gray,
    contentColor: Color = ComposeColor.Black,
    subtitleColor: Color = ComposeColor.Slate,
    borderColor: Color = ComposeColor.Secondary,
    // The names other screens give the same inputs.
    screenModifier: Modifier? = null,
    onRetry: (() -> Unit)? = null, onRetryClick: (() -> Unit)? = null,
    onRetryClicked: (() -> Unit)? = null, onActionClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null, onButtonClickAction: (() -> Unit)? = null,
    onRefreshClick: (() -> Unit)? = null,
    primaryFontColor: Color? = null, secondaryFontColor: Color? = null,
    primaryButtonBackgroundColor: Color? = null,
) {
    val modifier = screenModifier ?: modifier
    // Resolved exactly as in NoInternetState, with onTryAgainClick first and an empty lambda when
    // every handler is null.
    val onTryAgainClick = onTryAgainClick ?: onRetry ?: onRetryClick ?: onRetryClicked
        ?: onActionClick ?: onClick ?: onButtonClickAction ?: onRefreshClick ?: {}
    val contentColor = primaryFontColor ?: contentColor
    val subtitleColor = secondaryFontColor ?: subtitleColor
    val borderColor = primaryButtonBackgroundColor ?: borderColor
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageComposable(
            modifier = Modifier.size(iconSize.dp),
            image = R.drawable.ic_server_down,
            colorFilter = ColorFilter.tint(iconColor)
        )

        HeightSpacer(16.dp)

        Text(
            text = "Something went wrong",
            color = contentColor,
            style = MaterialTheme.typography.titleLarge,
        )

        HeightSpacer(12.dp)

        Text(
            text = "Please check your network connection and try again.",
            modifier = Modifier.fillMaxWidth(1f),
            color = subtitleColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )

        HeightSpacer(24.dp)

        Text(
            modifier = Modifier
                .clip(ConnectoShapes.SquareShape)
                .border(1.dp, borderColor, ConnectoShapes.SquareShape)
                .clickableRipple(
                    corner = 3,
                    onClick = onTryAgainClick
                )
                .padding(horizontal = 54.dp, vertical = 12.dp),
            text = "Try Again",
            color = borderColor,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/** The error state with a retry, under the names other screens use. */
@Composable
fun ErrorState(modifier: Modifier = Modifier, onTryAgainClick: () -> Unit) =
    SomethingWentWrongState(modifier, onTryAgainClick)

/**
 * onRetry is passed positionally into onTryAgainClick, so none of the alias parameters are used.
 */
@Composable
fun FailedUi(modifier: Modifier = Modifier, onRetry: () -> Unit) = SomethingWentWrongState(modifier, onRetry)
