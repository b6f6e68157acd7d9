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
        // The collector decides per route; routes it does not list keep the current value.
        navController.currentBackStackEntryFlow.collect(UpdateStatusBarColorCollector(isColorTransparent))
    }
}
