/*
 * Sealed marker for socket payloads, implemented here by SendMessage and TimeType.
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.Serializable

@Serializable
sealed interface SocketData
