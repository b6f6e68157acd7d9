/*
 * Adapts ConnectoViewModel.trackNotificationPopup to a (name, event) function type. Depending on
 * kind, the pair is first logged under the AllPermissionScreen tag.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.utilities.Log

/**
 * Forwards a named event to [viewModel]; some kinds also log it first.
 */
class ScreenEventHandler(
    private val viewModel: ConnectoViewModel,
    private val kind: Int
) : (String, String) -> Unit {
    override operator fun invoke(name: String, event: String) {
        // Kinds 2, 3, 5 and 7 only forward the pair. Kinds 0, 1, 4, 6 and any other value first
        // log "name ->event", then forward the same two strings unchanged.
        when (kind) {
            0 -> {
                // Logging comes before tracking, so the log line is written even if the tracking
                // call throws.
                Log.log("AllPermissionScreen", "$name ->$event")
                viewModel.trackNotificationPopup(name, event)
            }
            1 -> {
                Log.log("AllPermissionScreen", "$name ->$event")
                viewModel.trackNotificationPopup(name, event)
            }
            2 -> viewModel.trackNotificationPopup(name, event)
            3 -> viewModel.trackNotificationPopup(name, event)
            4 -> {
                Log.log("AllPermissionScreen", "$name ->$event")
                viewModel.trackNotificationPopup(name, event)
            }
            5 -> viewModel.trackNotificationPopup(name, event)
            6 -> {
                Log.log("AllPermissionScreen", "$name ->$event")
                viewModel.trackNotificationPopup(name, event)
            }
            7 -> viewModel.trackNotificationPopup(name, event)
            else -> {
                Log.log("AllPermissionScreen", "$name ->$event")
                viewModel.trackNotificationPopup(name, event)
            }
        }
    }
}
