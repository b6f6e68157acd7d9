/*
 * Field-less serializable socket payload, with one shared singleton instance.
 */
package com.fendelor.data.local.chat

import kotlinx.serialization.Serializable

@Serializable
data object UnsupportedData : SocketData
