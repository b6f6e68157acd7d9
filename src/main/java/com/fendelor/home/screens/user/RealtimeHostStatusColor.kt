/*
 * Maps the captured host's status to a display color each time the lambda runs.
 */
package com.fendelor.home.screens.user

import androidx.compose.ui.graphics.Color
import com.fendelor.commonui.utility.extensions.statusColor
import com.fendelor.data.local.home.HostDataLocal

internal class RealtimeHostStatusColor(val host: HostDataLocal) : Function0<Color> {
    override fun invoke(): Color = host.status.statusColor()
}
