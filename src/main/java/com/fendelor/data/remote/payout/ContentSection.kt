/*
 * Serializable section tagged by a ContentType, with optional text, title, index and list of
 * BulletItem entries, each null by default.
 */
package com.fendelor.data.remote.payout

import kotlinx.serialization.Serializable

@Serializable
data class ContentSection(
    val type: ContentType? = null,
    val content: String? = null,
    val title: String? = null,
    val index: String? = null,
    val items: List<BulletItem>? = null,
)
