/*
 * Snackbar composables. One is a fixed-style black bar that shows a title over a subtitle and runs
 * an action on tap. The other hosts a snackbar at the bottom of the screen and shows a message
 * once on entry. Each call to CustomSnackbar keeps its own host state, so each call site has a
 * separate queue of messages.
 */
@file:JvmName("SnackBarKt")
package com.fendelor.commonui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import com.fendelor.commonui.utility.extensions.clickableRipple

@Composable
fun SnackbarWithTitle(
    title: String,
    subtitle: String,
    onAction: () -> Unit,
){
    Snackbar(
        modifier = Modifier
            .fillMaxWidth()
            .clip(ConnectoShapes.ShapeMedium)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        containerColor = ComposeColor.Black,
    ) {
        KycDetailsLambda(title = title, onAction = onAction, subtitle = subtitle)
    }
}

@Composable
fun CustomSnackbar(
    visible: Boolean,
    message: String,
    onActionClick: () -> Unit,
) {
    // Remembered so that the same host state and its queue of pending messages survive
    // recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The slot builds its content from the click handler and the host state, then calls that
        // content with each SnackbarData the host shows.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
            snackbar = {
                SnackbarActionContent(onActionClick, snackbarHostState)(it)
            }
        )
    }
    // Keyed on a constant, so this runs once when the composable enters composition. showSnackbar
    // suspends until the snackbar is dismissed, and a later change to message does not show it
    // again.
    LaunchedEffect(true) {
        snackbarHostState.showSnackbar(message)
    }
}

/** The snackbar's body: [title] over [subtitle], with the whole row tappable for [onAction]. */
@Composable
fun KycDetailsLambda(title: String, subtitle: String, onAction: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickableRipple(onClick = onAction),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1 lets the text column take all the row width left over by any other
        // children.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = ComposeColor.White, style = MaterialTheme.typography.titleSmall)
            Text(text = subtitle, color = ComposeColor.Silver, style = MaterialTheme.typography.bodySmall)
        }
    }
}
