/*
 * Serializable dialog payload pairing an optional title with an optional list of content sections.
 */
package com.fendelor.data.remote.payout

import kotlinx.serialization.Serializable

@Serializable
data class DialogContent(
    val title: String? = null,
    val sections: List<ContentSection>? = null
)
