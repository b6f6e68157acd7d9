/*
 * Draws a horizontally centered column that holds an image above one caption line, with a fixed
 * 16dp gap between them. Both values come from caller-owned MutableState: spacing sets the image
 * height and the login state holds the caption list. Because their values are read during
 * composition, a change to either one recomposes this content.
 */
package com.fendelor.onboarding.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.LoginState

/**
 * Shows an image above the caption at the given index of the login state's caption list.
 */
class CountryCodeCaptionContent(private val spacing: MutableState<Dp>, private val loginState: MutableState<LoginState>) {
    @Composable
    operator fun invoke(
        resolvedCaptionRes: Int?,
        gifIndex: Int
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ImageComposable(
                modifier = Modifier.fillMaxWidth(1f).height(spacing.value),
                icon = resolvedCaptionRes
            )
            // getOrNull returns null for any index outside the list, and the text then falls back
            // to blank; with three captions, an index of 3 or -1 shows nothing instead of
            // throwing.
            Text(
                text = loginState.value.showCountryCode.captionList.getOrNull(gifIndex) ?: "",
                color = ComposeColor.Black,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
