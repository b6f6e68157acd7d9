/*
 * Renders either a step's heading block or its video summary as one lazy list item, chosen by
 * kind. The heading centres a title and subtitle 8 dp apart and leaves spacing below them. Every
 * kind other than 0 shows VideoSummary for the step's video items.
 */
package com.fendelor.home.screens.creator.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.home.viewmodel.creator.onboarding.StepData

/** Step list item: header with title and subtitle (kind 0) or the video summary (other kinds). */
internal class StepHeaderItem(
    private val kind: Int,
    private val step: StepData,
) {
    @Composable
    fun LazyItemScope.Content() {
        when (kind) {
            0 -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The title has no text alignment, so if it wraps, its lines are start-aligned
                    // within the centred text block, unlike the subtitle.
                    Text(
                        text = step.title,
                        color = ComposeColor.Gray,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Text(
                        text = step.subTitle,
                        color = ComposeColor.Slate,
                        style = MaterialTheme.typography.bodyLarge,
                        textAlign = TextAlign.Center
                    )
                }
                // The spacer comes after the column in the same item, so it adds space between the
                // heading and the next item rather than between title and subtitle.
                HeightSpacer(8f)
            }
            else -> VideoSummary(videoList = step.videoData.items)
        }
    }
}
