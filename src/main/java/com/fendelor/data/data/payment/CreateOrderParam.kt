/*
 * Wraps one required pack identifier, serialized under the JSON key pack_id.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateOrderParam(
    @SerialName("pack_id") val packId: String
)
