/*
 * Acts as a one-argument function whose behaviour depends on mode. Modes 0, 1 and 2 cast target to
 * MutableState<Boolean>, pass it with the Boolean argument to setLoadingState and return Unit. Any
 * other mode treats target as a Context, marks its activity's window secure and returns a
 * DisableScreenShotDisposable for that activity.
 */
package com.fendelor.chat.screens.common

import android.content.Context
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import com.fendelor.utilities.extension.findActivity

class DisableScreenShotEffect(
    private val mode: Int,
    private val target: Any,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (mode) {
            2 -> {
                setLoadingState(target as MutableState<Boolean>, p1 as Boolean)
                return Unit
            }
            1 -> {
                setLoadingState(target as MutableState<Boolean>, p1 as Boolean)
                return Unit
            }
            0 -> {
                setLoadingState(target as MutableState<Boolean>, p1 as Boolean)
                return Unit
            }
            else -> {
                val context = target as Context
                val activity = context.findActivity()
                // FLAG_SECURE is passed as both value and mask, so only that bit of the window
                // flags changes; if no activity is found, nothing is set and the disposable gets
                // null.
                activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE,)
                return DisableScreenShotDisposable(activity)
            }
        }
    }
}
