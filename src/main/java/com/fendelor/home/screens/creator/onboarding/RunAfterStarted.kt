/*
 * Logs that the lifecycle reached STARTED, then runs the given action.
 */
package com.fendelor.home.screens.creator.onboarding

import com.fendelor.utilities.Log

internal fun runAfterStarted(action: () -> Unit) {
    Log.log("CreatorOnBoardingRouteScreen", "Lifecycle.State.STARTED called")
    action()
}
