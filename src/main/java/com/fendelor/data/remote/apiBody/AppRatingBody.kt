/*
 * Request body sending an app rating with optional text feedback.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppRatingBody (

    val rate : Int = 0,

    @SerialName("fdbck")
    val feedback : String = "",
)
