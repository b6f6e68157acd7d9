/*
 * Holds a tutorial entry decoded from JSON with short keys, where every field is optional, and
 * turns it into the local model.
 */
package com.fendelor.data.remote.home

import com.fendelor.data.local.home.TutorialLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TutorialResponse(
	@SerialName("url")
	val webUrl: String? = null,
	@SerialName("thmb")
	val thumbnail: String? = null,
	@SerialName("des")
	val description: String? = null
) {
	/**
	 * Each missing field becomes an empty string, so the local model gets no nulls.
	 */
	fun toLocal(): TutorialLocal {
		return TutorialLocal(
			webUrl = webUrl ?: "",
			thumbnail = thumbnail ?: "",
			description = description ?: ""
		)
	}
}
