package com.fendelor.home.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.fendelor.chat.screens.user.CreatorLeaderBoardRouteContent
import com.fendelor.chat.screens.user.FullScreenWelcomePackRouteContent

// Content of the creator leaderboard destination.
val creatorLeaderBoardContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    CreatorLeaderBoardRouteContent

// Content of the full screen welcome pack destination.
val fullScreenWelcomePackContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    FullScreenWelcomePackRouteContent
