/*
 * Dismiss callback for a sheet. When the sheet is not dismissable it first writes TRUE into
 * visibleState, and in every case it then forwards to onDismissRequest.
 */
package com.fendelor.commonui.composable.bottomSheet;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissSheetAction implements Function0 {
    public final boolean dismissable;
    public final Function0 onDismissRequest;
    public final MutableState visibleState;

    public DismissSheetAction(boolean dismissable, Function0 onDismissRequest, MutableState visibleState) {
        this.dismissable = dismissable;
        this.onDismissRequest = onDismissRequest;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        // The write comes before the callback, so onDismissRequest already sees TRUE when
        // dismissal is not allowed.
        if (!this.dismissable) {
            this.visibleState.setValue(Boolean.TRUE);
        }
        this.onDismissRequest.invoke();
        return Unit.INSTANCE;
    }
}
