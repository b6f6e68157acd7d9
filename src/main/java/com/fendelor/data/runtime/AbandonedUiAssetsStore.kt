package com.fendelor.data.runtime

import kotlinx.coroutines.flow.StateFlow

interface AbandonedUiAssetsStore {
  val ui: StateFlow<AbandonedUiAssets>
  /**
   * The in-memory store keeps this list as given and shows exactly four entries, padded from its
   * defaults.
   */
  suspend fun setAvatarUrls(avatarUrls: List<String>)
  /**
   * The in-memory store also recomputes the expert count and label from this count.
   */
  suspend fun setAdditionalCount(count: Int)

  /**
   * Rebuilds the UI assets from [avatarUrls]: blank URLs are dropped, the rest trimmed and
   * capped to [count] (at least 4), padded from the default avatars when short. The expert
   * count is derived from the current time, [rechargeAmount] and the list size.
   */
  suspend fun updateFromAvatars(avatarUrls: List<String>, rechargeAmount: Long?, count: Int = 4)
}
