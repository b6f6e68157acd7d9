/*
 * Holds two fixed composable text slots: a white "Message" placeholder and a hint balloon with
 * secondary-coloured text on a white rectangle.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.fendelor.commonui.theme.ComposeColor

internal val messagePlaceholder: @Composable () -> Unit = { Text("Message", color = ComposeColor.White, style = MaterialTheme.typography.bodyMedium) }

/**
 * No padding is added, so the white rectangle fits tightly around the text.
 */
internal val holdToRecordBalloon: @Composable () -> Unit = { Text("Hold to record, release to send", Modifier.background(ComposeColor.White, RectangleShape), color = ComposeColor.Secondary, style = MaterialTheme.typography.bodyMedium) }
