/*
 * Adds swipe-to-reply behaviour. A remembered Animatable holds the horizontal position,
 * SwipeOffsetLambda shifts the content by it, and a pointer-input handler chosen by mode receives
 * it along with onReply and onSwipeEnd. When disabled, the incoming modifier is returned
 * unchanged, with no offset or gesture handling.
 */
package com.fendelor.commonui.utility.extensions

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

class SwipeToReplyModifier(
    val enabled: Boolean,
    val onReply: () -> Unit,
    val onSwipeEnd: (Float) -> Unit,
    val mode: Int,
) {


    @Composable
    fun apply(modifier: Modifier): Modifier {
        // Starts at 0f and is shared by the offset lambda and the gesture handler, so both see the
        // same position.
        val animatable = remember {
            Animatable(0f)
        }
        val swipeReplyModifier =
            if (enabled) {
                val offsetLambda = remember(animatable) {
                    SwipeOffsetLambda(animatable, if (mode == 0) 1 else 0)
                }
                modifier
                    .offset(offsetLambda)
                    .pointerInput(
                        Unit,
                        // 100f is the swipe threshold the handlers are keyed on
                        remember(animatable, 100f, onReply, onSwipeEnd) {
                            when (mode) {
                                // Mode 0 uses the left-swipe handler; every other mode uses the
                                // right-swipe handler.
                                0 -> swipeLeftToReplyHandler(animatable, onReply, onSwipeEnd)
                                else -> swipeRightToReplyHandler(animatable, onReply, onSwipeEnd)
                            }

                        }
                    )
            } else {
               modifier
            }
        return swipeReplyModifier
    }

}
