/*
 * Suspend action that, while the captured state's textCounter is below 4, waits one second, flips
 * a Compose boolean state and then runs the callback.
 */
package com.fendelor.audiocall.screens.user

import androidx.compose.runtime.MutableState
import com.fendelor.data.state.call.UserCallState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ToggleAfterDelay(
    private val state: UserCallState,
    private val callback: () -> Unit,
    private val toggleState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // With textCounter 3, the flip happens after 1000 ms; with 4 or more, it returns at once
    // without toggling or calling back.
    if (state.textCounter < 4) {
      // delay is cancellable, so cancelling the coroutine during the wait skips both the toggle
      // and the callback.
      delay(1000L)
      toggleState.value = !toggleState.value
      callback.invoke()
    }
  }
}
