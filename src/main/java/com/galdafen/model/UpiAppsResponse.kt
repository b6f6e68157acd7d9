/*
 * Wraps the list of UPI apps, and a missing availableApps key decodes as an empty list.
 */
package com.galdafen.model

import kotlinx.serialization.Serializable

@Serializable
data class UpiAppsResponse(
    val availableApps: List<UpiAppDto> = emptyList()
)
