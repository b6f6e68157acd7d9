/*
 * Serializable bullet entry whose nestedItems list can hold further entries to any depth; every
 * field defaults to null when its key is absent.
 */
package com.fendelor.data.remote.payout

import kotlinx.serialization.Serializable

@Serializable
data class BulletItem(
    val text: String? = null,
    val hasFormatting: Boolean? = null,
    val formattedParts: List<FormattedText>? = null,
    val nestedItems: List<BulletItem>? = null,
)
