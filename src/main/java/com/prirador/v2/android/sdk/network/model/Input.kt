/*
 * Holds three nullable strings, background, border and text, any of which may be null.
 */
package com.prirador.v2.android.sdk.network.model

data class Input(
    val background: String?,
    val border: String?,
    val text: String?
)
