package com.fendelor.home.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import com.fendelor.chat.screens.user.RouteContent

// Content of the creator leaderboard destination.
val creatorLeaderBoardContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    composableLambdaInstance(-143212829, false, RouteContent(3))
        as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

// Content of the full screen welcome pack destination.
val fullScreenWelcomePackContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    composableLambdaInstance(699307621, false, RouteContent(4))
        as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
