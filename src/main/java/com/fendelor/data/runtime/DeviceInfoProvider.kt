package com.fendelor.data.runtime

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the device id; seeded from [com.fendelor.data.util.RuntimeConstants] and updatable at runtime.
 */
interface DeviceInfoProvider {
  /**
   * Always holds a value, starting from the seeded id.
   */
  val deviceId: StateFlow<String>

  suspend fun setDeviceId(deviceId: String)
}
