/*
 * Holds the attribution source and the optional app sub-source as StateFlows seeded from
 * RuntimeConstants. Each setter overwrites its value, which collectors of currentSource or
 * appSubSource then receive, and the singleton scope keeps one shared copy.
 */
package com.fendelor.data.runtime

import com.fendelor.data.util.RuntimeConstants

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class AttributionTrackerInMemory @Inject constructor() : AttributionTracker {
  private val _currentSource = MutableStateFlow(RuntimeConstants.CURRENT_SOURCE)
  private val _appSubSource = MutableStateFlow<String?>(RuntimeConstants.appSubSource)
  override val currentSource: StateFlow<String> = _currentSource
  override val appSubSource: StateFlow<String?> = _appSubSource

  override suspend fun setCurrentSource(source: String) { _currentSource.value = source }
  override suspend fun setAppSubSource(source: String?) { _appSubSource.value = source }
}
