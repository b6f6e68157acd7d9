/*
 * Pairs a QuantumLeap that cannot be null with a OneTap that may be null.
 */
package com.prirador.v2.android.sdk.network.model

data class IntentResponse(
    val quantumLeap: QuantumLeap,
    val oneTap: OneTap?,
)
