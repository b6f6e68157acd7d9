/*
 * Decodes saved UPI strings from the "upis" key and maps them to the local model, turning a null
 * list into an empty one.
 */
package com.fendelor.data.remote.payment

import com.fendelor.data.local.payment.SavedUpiLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SavedUpiResponse(
    @SerialName("upis")
    val savedUpiList: List<String>?
) {
    fun toLocal() = SavedUpiLocal(
        savedUpiList = savedUpiList.orEmpty()
    )

}
