/*
 * Shows the creator training destination: it reads a ConnectoViewModel from factoryLocalZero and
 * gives it to TrainingScreen both as the model and as the go-online navigation callback.
 */
package com.fendelor.audiocall.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry

import com.fendelor.audiocall.screens.creator.TrainingScreen
import com.fendelor.commonui.utility.factoryLocalZero
import com.fendelor.commonui.viewmodel.ConnectoViewModel

@Composable
fun CreatorTrainingRouteComposable(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    val baseViewModel: ConnectoViewModel = factoryLocalZero.current
    TrainingScreen(
        navigateToGoOnlineStepOneScreen =
            remember(baseViewModel) {
                baseViewModel::navigateToGoOnlineStepOneScreen
            },
        model = baseViewModel,
    )
}
