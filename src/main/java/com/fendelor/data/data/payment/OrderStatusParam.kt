/*
 * Serializable parameter holding one order UID, encoded under the key order_uid.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderStatusParam(
    @SerialName(value = "order_uid")
    val orderUid: String,
)
