/*
 * Maps the JSON key rid to a restore id, null when absent.
 */
package com.fendelor.data.remote.freshdesk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetFreshDeskRestoreId(
    @SerialName("rid")
    val restoreId: String? = null
)
