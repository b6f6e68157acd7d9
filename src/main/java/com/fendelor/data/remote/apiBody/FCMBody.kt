/*
 * Serializable request body carrying a push token and an app instance id under the keys fcmtoken
 * and app_instance_id.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FCMBody(
        @SerialName("fcmtoken") val fcmToken: String,
        @SerialName("app_instance_id") val appInstanceId: String
)
