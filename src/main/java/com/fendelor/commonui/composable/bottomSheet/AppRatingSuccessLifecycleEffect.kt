/*
 * While the owner is at least STARTED, checks whether the success-sheet flag is set and visible is
 * false. If both hold, it dismisses and shows a thank-you toast, and it repeats this check each
 * time the lifecycle returns to STARTED.
 */
package com.fendelor.commonui.composable.bottomSheet

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fendelor.utilities.extension.showToast

/**
 * Must run in a coroutine. It returns only when the lifecycle is destroyed or the calling
 * coroutine is cancelled.
 */
suspend fun AppRatingSuccessLifecycleEffect(  context: Context,
                                                          owner: LifecycleOwner,showSuccessSheetState:MutableState<Boolean>,onDismiss: () -> Unit,visible:Boolean) {
    owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // visible is fixed for this call, and the flag is read only when the block starts. Nothing
        // here clears the flag, so every return to STARTED repeats the dismiss and the toast while
        // it stays true.
        if (showSuccessSheetState.value && !visible) {
            onDismiss()
            context.showToast("Thank you for rating us!")
        }
    }
}
