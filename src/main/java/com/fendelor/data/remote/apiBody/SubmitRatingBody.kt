/*
 * Rating submission body; tagList serializes as "tags" and defaults to an empty list.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubmitRatingBody(val rating: Int, @SerialName("tags") val tagList: List<String> = emptyList())
