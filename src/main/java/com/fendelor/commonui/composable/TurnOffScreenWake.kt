/*
 * Turns the window flag that keeps the screen awake on or off. A context that is not an Activity
 * is ignored without error.
 */
package com.fendelor.commonui.composable

import android.app.Activity
import android.content.Context
import android.view.WindowManager

/**
 * Enables or disables screen-awake on the given [Context]'s window.
 */
fun setKeepScreenOn(context: Context, shouldKeep: Boolean) {
    (context as? Activity)?.window?.apply {
        if (shouldKeep) addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}

/**
 * Delegates unchanged, so passing true keeps the screen awake.
 */
fun turnOffScreenWake(context: Context, shouldKeep: Boolean) = setKeepScreenOn(context, shouldKeep)
