/*
 * Holds date-of-birth entry state: the typed day, month and year, an error per field plus a
 * general one, and the resulting date as millis and text.
 */
package com.fendelor.data.state

import com.fendelor.data.data.annotations.ButtonState
import com.fendelor.data.data.annotations.FocussedTextField

data class DobSelectionState(
    val day: String = "",
    val month: String = "",
    val year: String = "",
    val dayError: String = "",
    val monthError: String = "",
    val yearError: String = "",
    val generalError: String = "",
    val dateInMillis: Long = 0L,
    val dateString: String = "",
    @FocussedTextField
    val focussedField: Int = 0,
    @ButtonState
    val nextButtonState: Int = 1
)
