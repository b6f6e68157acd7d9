package com.fendelor.commonui.base

import androidx.compose.foundation.layout.ColumnScope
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
    content: @Composable ColumnScope.() -> Unit
) {
    // Everything in content resolves theme values from ConnectoTheme rather than the caller's
    // theme; the content is laid out in a full-size column.
    ConnectoTheme {
        BaseComposableLambda(0, content)()
    }
}
