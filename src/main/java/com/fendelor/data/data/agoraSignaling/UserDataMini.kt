/*
 * Small user record; "uid" maps to userId, and absent fields default to -1, empty strings or 0.
 */
package com.fendelor.data.data.agoraSignaling

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class UserDataMini(
	@SerialName("uid")
	val userId:Long = -1,
	val avatar:String = "",
	val name:String = "",
	val callRate:Float = 0f
)
