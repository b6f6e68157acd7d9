/*
 * Hosts a media3 PlayerView inside Compose for the given ExoPlayer, showing only the video surface
 * with no playback controls, drawn over a black rectangle.
 */
@file:JvmName("ExoPlayerViewKt")
package com.fendelor.commonui.composable

import android.os.Build
import androidx.activity.compose.LocalActivity
import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.fendelor.commonui.theme.ComposeColor

@OptIn(UnstableApi::class)
@Composable
fun ExoPlayerView(player: ExoPlayer) {

    val activity = LocalActivity.current
    val context = LocalContext.current
    // The view is built once, and it is rebound in update when a different ExoPlayer is passed
    // later.
    val view = remember {
        PlayerView(context).apply {
            // Disabling and hiding the controller keeps the player's own controls from appearing
            // over the video.
            useController = false
            hideController()
            setPlayer(player)
            // A transparent view background lets the black Compose background behind it show
            // around the video.
            setBackgroundColor(0x00000000)
            // The Compose surface sync workaround is turned on only on API 34 and above.
            setEnableComposeSurfaceSyncWorkaround(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            // With this off, the last video frame is not kept on screen after the player is reset.
            setKeepContentOnPlayerReset(false)
        }
    }
    // update runs after the factory and again on recomposition, so the view always points at the
    // player from the latest call.
    AndroidView(
        factory = { view },
        update = { it.player = player },
        modifier = Modifier.background(ComposeColor.Black, RectangleShape)
    )
}
