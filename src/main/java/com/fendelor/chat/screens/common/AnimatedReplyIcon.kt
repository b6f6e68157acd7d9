/*
 * Fades a mint reply icon in or out inside a Box, driven by a size value the caller passes in.
 */
package com.fendelor.chat.screens.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Reply
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import com.fendelor.commonui.theme.ComposeColor

@Composable
fun BoxScope.AnimatedReplyIcon(
    iconSize:Float,
    iconPadding:Float = 50f
)
{
    // Visibility switches at 50: an iconSize of 40 keeps the icon hidden, 60 fades it in, and
    // exactly 50 stays hidden.
    AnimatedVisibility(visible = iconSize > 50,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // zIndex 6 draws the icon above Box siblings that have a lower zIndex.
        Icon(
            modifier = Modifier.zIndex(6f),
            imageVector = Icons.Default.Reply,
            tint = ComposeColor.Mint,
            contentDescription = "reply"
        )
    }
}
