/*
 * Plays Lottie animations bundled as app assets. Each function loads a composition from an asset
 * path, animates a progress value over it and passes that progress to LottieAnimation as a lambda.
 * LottieView takes any asset and either loops or plays once, while ChatConnectingLottie uses one
 * fixed asset that runs only while its flag is set.
 */
package com.fendelor.commonui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.zIndex
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * When both are given, animation takes precedence over animationFile. Passing assetPath directly
 * bypasses both.
 */
@Composable
fun LottieView(
    modifier: Modifier,
    animation: String? = null,
    animationFile: String? = null,
    assetPath: String = animation ?: animationFile.orEmpty(),
    iterate: Boolean = true,
    contentScale: ContentScale = ContentScale.Fit
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(assetPath))

    // With iterate false the animation runs once and then stays on its last frame.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = if (iterate) LottieConstants.IterateForever else 1
    )

    // Progress goes in as a lambda so it is read when drawing, not on each recomposition of this
    // function.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier.zIndex(0f),
        contentScale = contentScale,
        safeMode = true
    )
}

@Composable
fun ChatConnectingLottie(
    modifier: Modifier,
    iterate: Boolean,
    clipToBounds: Boolean,
    contentScale: ContentScale = ContentScale.Fit
) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("animations/chat_connecting.lottie")
    )

    // Plays only while iterate is set, looping forever.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = iterate,
        iterations = LottieConstants.IterateForever
    )

    // clipToBounds is passed straight through, so the caller decides whether drawing outside the
    // composition bounds is cut off.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier.zIndex(0f),
        contentScale = contentScale,
        clipToCompositionBounds = clipToBounds,
        safeMode = true
    )
}
