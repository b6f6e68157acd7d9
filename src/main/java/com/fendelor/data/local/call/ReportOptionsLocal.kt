/*
 * Serializable report option with an id and a title, both defaulted so it can be built without
 * arguments.
 */
package com.fendelor.data.local.call

import kotlinx.serialization.Serializable

@Serializable
data class ReportOptionsLocal(
    val id: Int = -1,
    val title: String = ""
)
