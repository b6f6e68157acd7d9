/*
 * Holds an RTM token with its channel; neither field has a default.
 */
package com.fendelor.data.local.call

data class RTMResponseLocal(
    val rtmToken: String,
    val rtmChannel: String
)
