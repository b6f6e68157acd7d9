/*
 * Switches the host activity's status and navigation bars to edge-to-edge with a transparent scrim
 * whenever the dark flag changes. When the flag is set, the bars always use the dark style with
 * light icons; otherwise the style follows the system theme.
 */
@file:JvmName("DynamicStatucBarColorKt")
package com.fendelor.commonui.composable

import androidx.activity.SystemBarStyle
import androidx.activity.compose.LocalActivity
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.FragmentActivity
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.utilities.Log

@Composable
fun DynamicStatusBarColor(isDark: Boolean) {

    // This is null when the activity is not a FragmentActivity, and then the effect only logs and
    // changes nothing.
    val activity = LocalActivity.current as? FragmentActivity

    // Keyed on isDark, so the style is applied on first composition and again only when the flag
    // flips, not on every recomposition.
    LaunchedEffect(isDark) {
        Log.d(
            tag = "DynamicStatusBarColor",
            message = "DynamicStatusBarColor: $isDark $activity"
        )
        val style = if (isDark) {
            SystemBarStyle.dark(
                scrim = ComposeColor.Transparent.toArgb()
            )
        } else {
            SystemBarStyle.auto(
                lightScrim = ComposeColor.Transparent.toArgb(),
                darkScrim = ComposeColor.Transparent.toArgb()
            )
        }

        // Both bars get the same style object.
        activity?.enableEdgeToEdge(
            statusBarStyle = style,
            navigationBarStyle = style
        )
    }
}
