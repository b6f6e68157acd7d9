/*
 * Wraps content in MaterialTheme with AppTypography only, so colors and shapes keep Material 3
 * defaults.
 */
package com.fendelor.commonui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun ConnectoTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        typography = AppTypography, // font style
        content = content
    )
}
