/*
 * Result of VPA verification holding one nullable integer status, null when absent.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.Serializable

@Serializable
data class VpaVerificationResponse(
    val validityStatus: Int? = null
)
