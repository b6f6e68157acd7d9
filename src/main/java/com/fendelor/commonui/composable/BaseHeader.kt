/*
 * Draws a one-line screen header with an optional back arrow and a title on the left and a
 * caller-supplied slot on the right. Many alias parameters feed the same few inputs. The function
 * first collapses each group into one local value by taking the first non-null in a fixed order,
 * then lays out the row from those resolved values. When any alias supplies a background color, it
 * is painted behind the whole padded row.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.clickableRipple

@Composable
fun BaseHeader(
    background: Color? = null,
    onClick: (() -> Unit)? = null,
    iconTint: Color = ComposeColor.Black,
    showIcon: Boolean = true,
    fillWidth: Boolean = true,
    title: String = "",
    wrapContent: Boolean = false,
    titleColor: Color = ComposeColor.Black,
    trailing: @Composable () -> Unit = baseHeaderLambda,
    // The names other screens give the same inputs.
    backgroundColor: Color? = null, color: Color? = null,
    onBackClick: (() -> Unit)? = null, onBack: (() -> Unit)? = null, goBack: (() -> Unit)? = null,
    backClick: (() -> Unit)? = null, onBackPress: (() -> Unit)? = null,
    onBackPressed: (() -> Unit)? = null, onClickIcon: (() -> Unit)? = null,
    onLeftImageClick: (() -> Unit)? = null, leftArrowOnClick: (() -> Unit)? = null,
    backIconTint: Color? = null, backIconColor: Color? = null,
    showBackButton: Boolean? = null, hasLeftArrow: Boolean? = null,
    headerText: String? = null, middleText: String? = null, label: String? = null,
    itemTitle: String? = null, firstText: String? = null, heading: String? = null,
    screenTitle: String? = null, headerTextColor: Color? = null,
    rightContent: (@Composable () -> Unit)? = null, trailingContent: (@Composable () -> Unit)? = null,
    actions: (@Composable () -> Unit)? = null,
) {
    // Precedence is background, then backgroundColor, then color; if all are null, nothing is
    // drawn behind the row.
    val background = background ?: backgroundColor ?: color
    // The first non-null of the ten handlers wins, in the order written. If all are null, it falls
    // back to an empty lambda, so the arrow stays clickable but does nothing.
    val onClick = onClick ?: onBackClick ?: onBack ?: goBack ?: backClick ?: onBackPress
        ?: onBackPressed ?: onClickIcon ?: onLeftImageClick ?: leftArrowOnClick ?: {}
    // Unlike background and onClick, the aliases win here over the primary parameter: a non-null
    // backIconTint overrides whatever iconTint was passed.
    val iconTint = backIconTint ?: backIconColor ?: iconTint
    // A non-null showBackButton or hasLeftArrow overrides showIcon, so showIcon = true with
    // hasLeftArrow = false hides the arrow.
    val showIcon = showBackButton ?: hasLeftArrow ?: showIcon
    // Only null is skipped, so an empty alias still beats title. For example, headerText = null
    // and label = "Home" shows "Home" even when title = "Settings".
    val title = listOf(headerText, middleText, label, itemTitle, firstText, heading, screenTitle)
        .firstOrNull { it != null } ?: title
    val titleColor = headerTextColor ?: titleColor
    // Any of the three aliases overrides trailing, checked in the order written.
    val trailing = rightContent ?: trailingContent ?: actions ?: trailing
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // SpaceBetween pushes the trailing slot to the far edge, away from the arrow-and-title group.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (background != null)
                    Modifier.drawBehind { drawRect(background) }
                else Modifier
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showIcon) {
                ImageComposable(
                    model = R.drawable.ic_arrow_back,
                    modifier = Modifier
                        .size(24.dp)
                        .clickableRipple(onClick = onClick),
                    colorFilter = ColorFilter.tint(iconTint)
                )
            }
            // weight with fill = false lets the title shrink to the space left in the inner row
            // without being stretched to fill it.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .then(
                        // Caps the title at 55% of the screen width unless it should wrap its content
                        if (fillWidth && !wrapContent) {
                            // On a 400 dp wide screen the cap is 220 dp, and a longer title is cut
                            // with an ellipsis on its single line.
                            Modifier.widthIn(
                                max = (screenWidth * 0.55f).dp
                            )
                        } else Modifier
                    ),
                color = titleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
        }
        trailing()
    }
}

/**
 * Shared empty composable used as the default trailing slot, so nothing is drawn on the right
 * unless a caller supplies content.
 */
val baseHeaderLambda: @Composable () -> Unit = {}
