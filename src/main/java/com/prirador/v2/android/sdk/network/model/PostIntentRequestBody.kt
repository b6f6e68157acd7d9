/*
 * Request fields of the intent call. Channel, identifier, type, metadata and the Boolean flags are
 * required; the contact and delivery fields are nullable.
 */
package com.prirador.v2.android.sdk.network.model

/**
 * Body of the intent call; the client interceptor adds the session and device fields.
 */
data class PostIntentRequestBody(
    val channel: String,
    val email: String?,
    val hasWhatsapp: String?,
    val identifierType: String,
    val metaData: String,
    val mobile: String?,
    val mobileCountryCode: String?,
    val isWhatsAppEnabled: Boolean,
    val ssEnabled: Boolean,
    val type: String,
    val value: String?,
    val expiry: String?,
    val deliveryChannel: String?,
    val otpLength: String?,
    val communicationModes: List<String>?,
    val recoverAddress: Boolean,
    val requestId: String?,
    val tokenAsIdAndUIdInput: String?,
    val asId: String?
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it; it stays
     * false until set.
     */
    var isWebAuthnFallback: Boolean = false
}
