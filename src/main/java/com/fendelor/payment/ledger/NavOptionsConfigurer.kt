package com.fendelor.payment.ledger

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

/** Pops the back stack up to the navigation graph; kinds other than 0 also launch single-top. */
class NavOptionsConfigurer(private val controller: NavHostController, private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        when (kind) {
            // popUpTo(graph.id) clears the destinations stacked inside this graph before
            // navigating.
            0 -> builder.popUpTo(controller.graph.id)
            // Kind 1 and every other non-zero kind configure the same options.
            1 -> { builder.launchSingleTop = true; builder.popUpTo(controller.graph.id) }
            else -> { builder.launchSingleTop = true; builder.popUpTo(controller.graph.id) }
        }
    }
}
