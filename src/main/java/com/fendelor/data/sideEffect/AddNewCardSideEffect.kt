/*
 * Declares a sealed one-time event type for adding a card, with no subtypes.
 */
package com.fendelor.data.sideEffect

sealed interface AddNewCardSideEffect {
}
