/*
 * Immutable snapshot of avatar URLs and expert counts, whose defaults keep expertCount four above
 * additionalCount.
 */
package com.fendelor.data.runtime

data class AbandonedUiAssets(
  val avatarUrls: List<String> = emptyList(),
  val displayAvatarUrls: List<String> = emptyList(),
  val additionalCount: Int = 61,
  val expertCount: Int = 65,
  val expertsLabel: String = "65+ Experts",
)
