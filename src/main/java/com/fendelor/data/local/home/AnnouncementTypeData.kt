/*
 * Closed set of announcement payload shapes; WebData takes its link from the JSON key url, and
 * both of its fields may be absent.
 */
package com.fendelor.data.local.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed interface AnnouncementTypeData {
  @Serializable
  data class WebData(@SerialName("url") val webUrl: String? = null,
                     val id: String? = null) : AnnouncementTypeData

}
