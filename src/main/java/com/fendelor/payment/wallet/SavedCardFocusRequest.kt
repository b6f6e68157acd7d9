/*
 * When launched, requests focus for a saved card item, and only if the flag given at construction
 * is true.
 */
package com.fendelor.payment.wallet

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Captures the LaunchedEffect block inside SavedCardItem.
 */
internal class SavedCardFocusRequest(
    private val shouldRequestFocus: Boolean,
    private val focusRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (shouldRequestFocus) {
            focusRequester.requestFocus()
        }
    }
}
