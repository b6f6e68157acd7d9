package com.fendelor.commonui.utility

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.navigation.NavHostController
import com.fendelor.auth.AuthManager
import com.fendelor.commonui.viewmodel.ConnectoViewModel

/**
 * A read with no provider above it throws, naming what was not provided: the activity provides
 * the shared view model and the auth manager, and the nav graph its controller.
 */
val factoryLocalZero = compositionLocalOf<ConnectoViewModel> { throw IllegalStateException("No ConnectoViewModel provided") }

val factoryLocalOne = compositionLocalOf<AuthManager> { throw IllegalStateException("No AuthManager provided") }

val factoryLocalTwo = compositionLocalOf<NavHostController> { throw IllegalStateException("No NavHostController provided") }

// The names screens read and provide the same three locals by.
@JvmField val LocalViewModelProvider: ProvidableCompositionLocal<ConnectoViewModel> = factoryLocalZero
val LocalConnectoViewModel get() = factoryLocalZero
val connectoViewModelLocal get() = factoryLocalZero
val LocalViewModel get() = factoryLocalZero
val composeViewModel get() = factoryLocalZero
val ComposeViewModelProvider get() = factoryLocalZero
val LocalAuthManager get() = factoryLocalOne
val authManagerLocal get() = factoryLocalOne
val LocalNavHostController get() = factoryLocalTwo
val LocalNavController get() = factoryLocalTwo
