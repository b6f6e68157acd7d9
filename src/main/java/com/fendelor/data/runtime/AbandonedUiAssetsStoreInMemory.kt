/*
 * Keeps the abandoned-payment UI assets in one in-memory StateFlow owned by a singleton. Each
 * update replaces the whole value, so collectors of ui see one consistent snapshot at a time.
 * setAvatarUrls changes only the URL lists and setAdditionalCount changes only the counts and
 * label. updateFromAvatars rebuilds every field and falls back to the defaults on any error. Short
 * avatar lists are padded from a fixed list of four default URLs.
 */
package com.fendelor.data.runtime

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class AbandonedUiAssetsStoreInMemory @Inject constructor() : AbandonedUiAssetsStore {
  private val defaultAvatars =
    listOf(
      "https://assets.example/staticavt/creator/Avatar13.webp",
      "https://assets.example/staticavt/creator/Avatar314.webp",
      "https://assets.example/staticavt/creator/Avatar27.webp",
      "https://assets.example/staticavt/creator/Avatar303.webp",
    )
  /**
   * Seeded so that expertCount equals additionalCount plus 4, the same rule the setters apply.
   */
  private val _ui =
    MutableStateFlow(
      AbandonedUiAssets(
        avatarUrls = defaultAvatars,
        displayAvatarUrls = defaultAvatars,
        additionalCount = 61,
        expertCount = 65,
        expertsLabel = "65+ Experts",
      )
    )
  override val ui: StateFlow<AbandonedUiAssets> = _ui

  override suspend fun setAvatarUrls(avatarUrls: List<String>) {
    // display == urls.take(4), padded from defaults if short
    val displayList =
      avatarUrls.take(4).let { base ->
        if (base.size == 4) base
        else buildList {
          addAll(base)
          // Padding restarts at the first default, so [x] becomes [x, default0, default1,
          // default2], while avatarUrls itself is stored unfiltered.
          var i = 0
          while (size < 4) {
            add(defaultAvatars[i % defaultAvatars.size])
            i++
          }
        }
      }
    _ui.value =
      _ui.value.copy(
        avatarUrls = avatarUrls,
        displayAvatarUrls = displayList,
      )
  }

  override suspend fun setAdditionalCount(count: Int) {
    // Floored at 4, so count 61 gives 65 and count -10 gives 4 with the label "4+ Experts", while
    // additionalCount keeps the raw value.
    val expertCount = (count + 4).coerceAtLeast(4)
    _ui.value =
      _ui.value.copy(
        additionalCount = count,
        expertCount = expertCount,
        expertsLabel = "$expertCount+ Experts",
      )
  }

  override suspend fun updateFromAvatars(
    avatarUrls: List<String>,
    rechargeAmount: Long?,
    count: Int,
  ) {
    val safeCount = if (count < 4) 4 else count
    // Any Throwable thrown during the rebuild resets every field to the defaults rather than
    // leaving a half-updated state.
    try {
      // Non-blank, trimmed URLs, capped to the requested count.
      val safeUrls =
        avatarUrls
          .asSequence()
          .filter { it.isNotBlank() }
          .map { it.trim() }
          .take(safeCount)
          .toMutableList()
      // Pad from the default avatars up to the requested count.
      while (safeUrls.size < safeCount) {
        // Padding indexes the defaults by slot position, so with count 2 the input [" a ", "",
        // "b"] becomes [a, b, default2, default3].
        safeUrls.add(defaultAvatars[safeUrls.size % defaultAvatars.size])
      }
      // Lucky count: floor 61 plus time/amount/list-size noise, kept within 61..180.
      val now = System.currentTimeMillis()
      val timeVal = ((now / 60000L) % 37L).toInt()
      val sessionVal = ((now / 1000L) % 53L).toInt()
      // With no amount, 7 is used; its hashCode is 7, so amountVal is 14, and with timeVal 10,
      // sessionVal 20 and 3 URLs the sum 30+40+14+3=87 gives luckyCount 148.
      val amount = rechargeAmount ?: 7L
      val amountVal = (kotlin.math.abs(amount.hashCode()) % 19) * 2
      // Counts the raw input list, blanks included, not safeUrls.
      val urlsVal = avatarUrls.size % 13
      val luckyCount =
        ((timeVal * 3 + sessionVal * 2 + amountVal + urlsVal) % 100 + 61).coerceIn(61, 180)
      var display = safeUrls.take(safeCount)
      if (display.size != safeCount) {
        val padded = display.toMutableList()
        var i = 0
        while (padded.size < safeCount) {
          padded.add(defaultAvatars[i % defaultAvatars.size])
          i++
        }
        display = padded
      }
      // Same rule as setAdditionalCount, so luckyCount 148 gives 152 and the label "152+ Experts".
      val expertCount = (luckyCount + 4).coerceAtLeast(4)
      _ui.value =
        AbandonedUiAssets(
          avatarUrls = safeUrls,
          displayAvatarUrls = display,
          additionalCount = luckyCount,
          expertCount = expertCount,
          expertsLabel = "$expertCount+ Experts",
        )
    } catch (e: Throwable) {
      // Fall back to the full defaults.
      _ui.value =
        AbandonedUiAssets(
          avatarUrls = defaultAvatars,
          displayAvatarUrls = defaultAvatars,
          additionalCount = 61,
          expertCount = 65,
          expertsLabel = "65+ Experts",
        )
    }
  }
}
