package com.fendelor.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.DynamicStatusBarColor

@Composable
fun UpdateStatusbarColor(
    navController: NavHostController
) {
    // Starts as not transparent until the first back stack entry arrives; remember keeps the flag
    // across recompositions.
    val isColorTransparent = remember { mutableStateOf(value = false) }

    DynamicStatusBarColor(isColorTransparent.value)

    // Re-evaluate the status bar color every time the current destination changes
    LaunchedEffect(key1 = navController) {
        // A destination with no route counts as not transparent; only routes listed in
        // DYNAMIC_STATUS_BAR_COLOR make it transparent.
        navController.currentBackStackEntryFlow.collect { backStackEntry ->
            isColorTransparent.value =
                backStackEntry.destination.route?.let { route -> route in DYNAMIC_STATUS_BAR_COLOR } ?: false
        }
    }
}
