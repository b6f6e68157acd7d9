/*
 * Wraps a modifier in a click handler whose callback goes through a DebouncedClickAction that
 * shares a remembered last-click timestamp. The mode picks the look: mode 0 keeps the default
 * press indication, and any other mode shows none.
 */
package com.fendelor.commonui.utility.extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class DebouncedClickModifier(val mode: Int, val onClick: () -> Unit, val enabled: Boolean) {


    @Composable
    fun apply(modifier: Modifier): Modifier {
        // Starts at 0 and survives recomposition, so the timestamp carries over even when onClick
        // changes and the action is rebuilt.
        val lastClickTime = remember { mutableLongStateOf(0L) }

        // Keyed on the 500 ms debounce window
        val debouncedOnClick = remember(500L, onClick) {
            DebouncedClickAction(onClick, lastClickTime, if (mode == 0) 1 else 0)
        }

        return when (mode) {

            0 -> {
                modifier.clickable(
                    enabled = enabled,
                    onClick = debouncedOnClick
                )
            }

            else -> {
                // Remembered so press interactions keep one source across recompositions.
                val interactionSource = remember {
                    MutableInteractionSource()
                }
                modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    onClick = debouncedOnClick
                )
            }
        }
    }

}
