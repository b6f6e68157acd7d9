/*
 * Pairs a home host with a Compose geometry Rect.
 */
package com.fendelor.data.data.others

import androidx.compose.ui.geometry.Rect
import com.fendelor.data.local.home.HostDataLocal

data class HostAndCoordinate(val rect: Rect, val host: HostDataLocal)
