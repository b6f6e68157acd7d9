/*
 * Holds one composable lambda, made once under a fixed key, that shows CallNavigationComposable as
 * a navigation destination.
 */
package com.fendelor.audiocall.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

object `ComposableSingletons$CallNavigationKt` {
  /**
   * Cached composable lambda for the call navigation destination
   */
  @JvmField
  val callNavigation: ComposableLambda = composableLambdaInstance(-889863834, false) {
      // The transition scope and the back stack entry are not used, so every entry renders the
      // same content.
      it: AnimatedContentTransitionScope<NavBackStackEntry>, backStackEntry: NavBackStackEntry, composer: Composer?, changed: Int ->
    CallNavigationComposable(null, composer, 0, 1)
  }
}
