package com.fendelor.commonui.base

import androidx.compose.runtime.Composable
import com.fendelor.commonui.theme.ConnectoTheme

/**
 * BaseComposable - Provides consistent theme wrapping for all composable screens
 *
 * Usage:
 * ```
 * @Composable
 * fun MyScreen() {
 *     BaseComposable {
 *         // Your screen content here
 *     }
 * }
 * ```
 */
@Composable
fun BaseComposable(
    content: @Composable () -> Unit
) {
    // Everything in content resolves theme values from ConnectoTheme rather than the caller's
    // theme.
    ConnectoTheme {
        content()
    }
}
