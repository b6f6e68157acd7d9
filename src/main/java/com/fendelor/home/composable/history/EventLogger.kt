/*
 * Adapts a two-string callback to connectoViewModel.trackNotificationPopup, passing name and event
 * unchanged.
 */
package com.fendelor.home.composable.history

import com.fendelor.commonui.viewmodel.ConnectoViewModel
import kotlin.Unit

internal class EventLogger(private val connectoViewModel: ConnectoViewModel) : (String, String) -> Unit {
    override fun invoke(name: String, event: String) {
        connectoViewModel.trackNotificationPopup(name, event)
    }
}
