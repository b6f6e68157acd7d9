/*
 * Name-editing states "0" to "4". The constants sit directly in the companion, so they read as
 * EditNameState.LOADING with no nested object.
 */
package com.fendelor.utilities.annotations.profile

import androidx.annotation.StringDef

@StringDef(
    EditNameState.NONE,
    EditNameState.LOADING,
    EditNameState.NICKNAME_UNAVAILABLE,
    EditNameState.SHOW_TOAST,
    EditNameState.ERROR,
    EditNameState.NONE
)
annotation class EditNameState {
    companion object {
        const val NONE: String = "0"
        const val LOADING: String = "1"
        const val NICKNAME_UNAVAILABLE: String = "2"
        const val SHOW_TOAST: String = "3"
        const val ERROR: String = "4"
    }
}
