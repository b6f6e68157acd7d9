/*
 * Pairs an action code with its decoded payload, null when undecodable.
 */
package com.fendelor.data.data.agoraSignaling

import kotlinx.serialization.Serializable

@Serializable data class SignalingMessages(@SignalingCallType val action: Int, val payload: Payload?)
