package com.fendelor.data.runtime

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the current attribution source and the optional app sub-source.
 */
interface AttributionTracker {
  val currentSource: StateFlow<String>
  /**
   * Null means no sub-source, and setting null clears it.
   */
  val appSubSource: StateFlow<String?>

  suspend fun setCurrentSource(source: String)

  suspend fun setAppSubSource(source: String?)
}
