/*
 * Integer codes that track a dialog from not shown, to due to show, to already shown.
 */
package com.fendelor.data.data.annotations

annotation class DialogState {
    companion object {
        const val NOT_SHOWN = 0
        const val TO_SHOW = 1
        const val ALREADY_SHOWN = 2
    }
}
