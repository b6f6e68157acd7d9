/*
 * Serializable rating options: the JSON key "ratings" fills ratingList, and either list is empty
 * when its key is absent.
 */
package com.fendelor.data.local.call

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RatingOptionLocal(
    @SerialName("ratings")
    val ratingList: List<Int> = emptyList(),
    val tags: List<String> = emptyList()
)
