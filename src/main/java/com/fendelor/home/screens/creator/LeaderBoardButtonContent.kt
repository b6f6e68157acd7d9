package com.fendelor.home.screens.creator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

/**
 * Full screen leaderboard content: the leaderboard image, a close icon and the "Check Leaderboards"
 * button.
 */
@Composable
fun LeaderBoardButtonContent(
    leaderBoardUrl: String,
    onDismiss: () -> Unit,
    navigateToLeaderBoard: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The background image fills the box and is emitted first, so the close icon and the
        // button emitted after it sit on top.
        ImageComposable(modifier = Modifier.fillMaxSize(), model = leaderBoardUrl, contentScale = ContentScale.Crop)

        // The close icon is inset by the status bar, then padded 16 dp sideways and 12 dp
        // vertically, and sized 24 dp.
        ImageComposable(
            modifier = Modifier
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .size(24.dp)
                .align(Alignment.TopEnd)
                .clickableRipple(onClick = onDismiss),
            model = com.fendelor.commonui.R.drawable.ic_close_cendy
        )

        // The button spans the width with 20 dp side margins and sits 48 dp above the bottom
        // edge. It closes the dialog, then opens the leaderboard.
        Text(
            text = "Check Leaderboards",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 48.dp)
                .background(ComposeColor.buttonBackground, ConnectoShapes.buttonShape)
                .clip(ConnectoShapes.buttonShape)
                .align(Alignment.BottomCenter)
                .clickableRipple(onClick = {
                    onDismiss()
                    navigateToLeaderBoard()
                })
                .padding(vertical = 12.dp),
            color = ComposeColor.buttonText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
