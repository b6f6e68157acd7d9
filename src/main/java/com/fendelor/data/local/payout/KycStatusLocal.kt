/*
 * Pairs a KycState-annotated status code with optional PAN details and a message.
 */
package com.fendelor.data.local.payout

import com.fendelor.data.data.annotations.KycState

data class KycStatusLocal(
    @param:KycState val status: Int,
    val details: PanDetails? = null,
    val message: String
)
