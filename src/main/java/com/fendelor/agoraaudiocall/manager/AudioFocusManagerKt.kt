/*
 * Device type codes that toggleSpeaker matches against AudioDeviceInfo.type.
 */
package com.fendelor.agoraaudiocall.manager

const val AUDIO_DEVICE_TYPE_PHONE = 1
const val AUDIO_DEVICE_TYPE_SPEAKER = 2
