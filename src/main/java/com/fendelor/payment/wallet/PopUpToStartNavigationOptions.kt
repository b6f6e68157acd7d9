/*
 * Sets up navigation options that pop the back stack to the graph's start destination. Kinds 0, 1,
 * 2 and 5 also set launchSingleTop; every other kind only pops.
 */
package com.fendelor.payment.wallet

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

public class PopUpToStartNavigationOptions(
    private val navController: NavController,
    private val kind: Int
) : Function1<NavOptionsBuilder, Unit> {
  public override fun invoke(navOptionsBuilder: NavOptionsBuilder): Unit = when(kind) {
    0, 1, 2 -> {
      navOptionsBuilder.launchSingleTop = true
      // Without an inclusive flag, popUpTo leaves the start destination itself on the stack.
      navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
    }
    3, 4 -> {
      navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
    }
    5 -> {
      navOptionsBuilder.launchSingleTop = true
      navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
    }
    else -> navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
  }
}
