/*
 * Pairs a verified contact with a mutable fallback flag, false by default.
 */
package com.prirador.v2.android.sdk.dto

import com.prirador.v2.android.sdk.view.models.VerifiedContact

data class OnetapRequestData(val verifiedContact: VerifiedContact, var isFallback: Boolean = false)
