/*
 * Wraps an optional OneTapResponse in a serializable envelope whose data defaults to null.
 */
package com.fendelor.data.local.auth

import kotlinx.serialization.Serializable

@Serializable
data class OneTapData(
    val data: OneTapResponse? = null
)
