package com.fendelor.data.remote.payout

import kotlinx.serialization.Serializable

/**
 * Rich-text line: plain [text] plus optional styling flags.
 *
 * All flags default to null; an omitted or null flag means the default styling.
 */
@Serializable
data class FormattedText(
    val text: String? = null,
    val isBold: Boolean? = null,
    val isItalic: Boolean? = null,
)
