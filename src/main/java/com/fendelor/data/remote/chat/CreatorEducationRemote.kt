/*
 * Decodes an education record whose wire keys are abbreviated into nullable properties that fall
 * back to empty text or zero when absent.
 */
package com.fendelor.data.remote.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatorEducationRemote(
    @SerialName("eduTit")   val educationTitle: String? = "",
    @SerialName("eduStit")  val educationDescription: String? = "",
    @SerialName("cap")      val educationCaption: String? = "",
    @SerialName("cEduDur")  val educationDuration: Long? = 0L
)
