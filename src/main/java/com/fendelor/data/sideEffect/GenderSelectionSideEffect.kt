/*
 * Gender selection back-press event, carrying an avatar string with it.
 */
package com.fendelor.data.sideEffect

sealed interface GenderSelectionSideEffect {
    data class BackPress(val avatar: String) : GenderSelectionSideEffect
}
