/*
 * Holds the device id in a StateFlow seeded from RuntimeConstants.deviceId, and setDeviceId
 * overwrites it for every holder of the singleton.
 */
package com.fendelor.data.runtime

import com.fendelor.data.util.RuntimeConstants

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class DeviceInfoProviderInMemory @Inject constructor() : DeviceInfoProvider {
  private val _deviceId = MutableStateFlow(RuntimeConstants.deviceId)
  override val deviceId: StateFlow<String> = _deviceId

  override suspend fun setDeviceId(deviceId: String) { _deviceId.value = deviceId }
}
