/*
 * Draws one page of a three-step onboarding pager: a picture, a "n of 3" counter, a headline and a
 * description. The page index picks the headline and a pair of drawable id and description text in
 * one when expression. The middle page swaps the drawable for a Lottie animation. maxSize sets the
 * picture's height.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.audiocall.R
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.LottieView
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.state.CreatorGoOnlineStepsState

/** One page of the go-online steps pager: its step's picture (a Lottie on step 2) and texts. */
@Composable
fun GoOnlineStepsPagerContent(
    maxSize: Int,
    stepState: CreatorGoOnlineStepsState,
    page: Int,
) {
        // Image, texts and the counter line all follow the page argument, so each pager page
        // shows its own step.
        val headline: String
        // Every branch assigns headline, which lets the val be definitely initialized. data pairs
        // the step's drawable id with its description.
        val data =  when (page) {
            0 -> {
                headline = "Stay Online to get requests"
                R.drawable.go_online_step_1 to "Start Conversation with Icebreakers"
            }
            1 -> {
                headline = "We care about your safety"
                R.drawable.go_online_step_2 to "Use the safety and call options to keep your room safe and clean"
            }
            2 -> {
                headline = "You are all set!"
                R.drawable.go_online_step_3 to "Choose a quite place while you are online"
            }
            else -> {
                headline = ""
                null
            }
        }
        // The safe calls give null for both the image and the description when data is null.
        val imgResId = data?.first
        val description = data?.second
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Page 1, the second step, plays a non-repeating Lottie asset instead of showing a
            // drawable.
            if (page == 1) {
                // The height is a quarter of maxSize in dp, and the square aspect ratio uses that
                // height first. For example, maxSize 800 gives a 200 by 200 dp box.
                LottieView(
                    modifier = Modifier
                        .height((maxSize * 0.25f).dp)
                        .aspectRatio(1f, true),
                    assetPath = "animations/go_online_step.lottie",
                    iterate = false
                )
            } else {
                // This uses the same sizing as the animation, so every page's picture takes up the
                // same space.
                ImageComposable(
                    modifier = Modifier
                        .height((maxSize * 0.25f).dp)
                        .aspectRatio(1f, true),
                    image = imgResId
                )
            }
            HeightSpacer(height = 32)
            // The counter is page plus one over a fixed total of 3, so page 0 reads "1 of 3".
            Text(
                text = "${page + 1} of 3",
                modifier = Modifier.fillMaxSize(),
                color = ComposeColor.Silver,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = headline,
                modifier = Modifier.fillMaxSize(),
                color = ComposeColor.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium
            )
            // If the page has no description, this shows empty text instead of null.
            Text(
                text = description ?: "",
                modifier = Modifier.fillMaxSize(),
                color = ComposeColor.Silver,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
