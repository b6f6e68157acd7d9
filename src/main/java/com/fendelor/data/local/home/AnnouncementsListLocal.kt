/*
 * Holds one announcement entry; the default type of -1 has no decoder in toAnnouncementTypeData,
 * so its data stays null.
 */
package com.fendelor.data.local.home

import com.fendelor.utilities.annotations.AnnouncementType

data class AnnouncementsListLocal(
  val bannerUrl: String,
  @AnnouncementType
  val type: Int = -1,
  val data: AnnouncementTypeData? = null,
  val title: String,
)
