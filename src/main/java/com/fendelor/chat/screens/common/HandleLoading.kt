/*
 * Wraps a screen in a full-size background and picks what to show from an integer state code,
 * while blocking screenshots. DisableScreeShotForComposable sets the window's secure flag when it
 * enters the composition and clears it on disposal. HandleLoading calls it, so the flag lasts as
 * long as HandleLoading is shown.
 */
package com.fendelor.chat.screens.common

import android.app.Activity
import android.view.WindowManager
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.fendelor.chat.R
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.theme.ComposeColor

@Composable
fun DisableScreeShotForComposable()
{
    val context = LocalContext.current
    // The Unit key runs the effect once per entry into the composition, and onDispose undoes it on
    // exit.
    DisposableEffect(Unit) {
        // A context that is not an Activity makes both the add and the clear do nothing.
        val activity = context as? Activity
        // Blocks screenshots while this composable is in the composition
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        onDispose {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
@Composable
fun HandleLoading(
    state: Int,
    onRetry: () -> Unit,
    content:@Composable () -> Unit
)
{
    Box(
        Modifier.fillMaxSize(), contentAlignment = Alignment.Center
    )
    {
        // Drawn first so the state views below stack on top of the cropped background.
        ImageComposable(
            modifier = Modifier
                .fillMaxSize(),
            resourceId = R.drawable.squadd_background_3,
            contentScale = ContentScale.Crop
        )
        // Codes: -2 shows the error view with retry, -1 the no-connection view with retry, 0 a
        // spinner, and 1 the caller's content; any other value leaves only the background.
        when (state) {
            -2 -> {
                SomethingWentWrongState(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    onRetry = onRetry,
                    primaryFontColor = ComposeColor.White,
                    secondaryFontColor = ComposeColor.White,
                    primaryButtonBackgroundColor = ComposeColor.Secondary
                )
            }

            -1 -> {
                NoInternetState(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    onRetry = onRetry,
                    primaryFontColor = ComposeColor.White,
                    secondaryFontColor = ComposeColor.White,
                    primaryButtonBackgroundColor = ComposeColor.Secondary
                )
            }

            0-> {
                CircularProgressIndicator(
                    color = ComposeColor.White,
                    trackColor = ComposeColor.Gray
                )
            }
            1 -> {
                content()
            }
        }
    }

    // Placed outside the Box so screenshots stay blocked in every state, not only while the
    // content shows.
    DisableScreeShotForComposable()
}
