/*
 * Wraps a single time string as a socket payload, serialized under the key time.
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.Serializable

@Serializable
data class TimeType(val time: String) : SocketData
