/*
 * Offers two ways to fire the same onClick: a modifier that makes any element clickable with no
 * press indication, and a "Verify" text label that can only be called inside an AnimatedVisibility
 * content scope.
 */
package com.fendelor.commonui.utility.extensions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fendelor.commonui.theme.ComposeColor

class ClickableVerifyButton(val onClick: () -> Unit, val mode: Int) {

    @Composable
    fun clickableModifier(modifier: Modifier): Modifier {
        // Remembered so the same interaction source survives recomposition; because indication is
        // null, presses show no ripple.
        val interactionSource = remember { MutableInteractionSource() }

        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        )
    }
    @Composable
    fun AnimatedVisibilityScope.VerifyContent() {
      // Unlike clickableModifier, this clickable keeps the default press indication.
      Text(
         modifier = Modifier.clickable(onClick = onClick),
            text = "Verify",
            style = MaterialTheme.typography.labelLarge,
            color = ComposeColor.Secondary
        )
    }

}
