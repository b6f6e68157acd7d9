/*
 * Integer codes read from the "action" field of signaling JSON; each of the four picks a payload
 * serializer in the deserializer, and other values yield null.
 */
package com.fendelor.data.data.agoraSignaling

import androidx.annotation.IntDef

@Retention(AnnotationRetention.RUNTIME)
@IntDef(
	SignalingCallType.CALL_JOIN_REQUEST,
	SignalingCallType.CALL_TIMER,
	SignalingCallType.CALL_END,
	SignalingCallType.CALL_NUDGE)
annotation class SignalingCallType {
	
	companion object {
		const val CALL_JOIN_REQUEST = 0
		const val CALL_TIMER = 1
		const val CALL_END = 2
		const val CALL_NUDGE = 3
	}
}
