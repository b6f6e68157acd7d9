/*
 * A no-argument click callback for the call history screens, where an int mode picks which of
 * three actions runs. The same three Object fields hold a different type in each mode. Mode 0
 * forwards an item click to the creator view model, mode 1 submits a rating, and any other mode
 * runs three callbacks in turn. Each call returns Unit.INSTANCE.
 */
package com.fendelor.home.composable.history;

import androidx.compose.runtime.LongState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.fendelor.data.local.profile.CreatorCallHistoryUiData;
import com.fendelor.data.state.profile.CreatorCallHistoryState;
import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallHistoryClickHandler implements Function0 {
    public final int mode;
    public final Object target;
    public final Object argument;
    /**
     * Holds a MutableState of CreatorCallHistoryState in mode 0, a MutableState of the rating text
     * in mode 1, and a Function0 in any other mode; a mismatched type fails with
     * ClassCastException inside invoke.
     */
    public final Object selectionState;

    public CallHistoryClickHandler(Object target, Object argument, Object selectionState, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.selectionState = selectionState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                CreatorCallHistoryViewModel creatorCallHistoryViewModel = (CreatorCallHistoryViewModel) this.target;
                CreatorCallHistoryUiData creatorCallHistoryUiData = (CreatorCallHistoryUiData) this.argument;
                // Clicks only toggle an item while a selection is in progress
                if (!((CreatorCallHistoryState) ((MutableState) this.selectionState).getValue()).getSelectedItems().isEmpty()) {
                    creatorCallHistoryViewModel.onClick(creatorCallHistoryUiData);
                }
                return Unit.INSTANCE;
            case 1:
                CreatorCallHistoryViewModel creatorCallHistoryViewModel2 = (CreatorCallHistoryViewModel) this.target;
                LongState longState = (MutableLongState) this.argument;
                State state = (MutableState) this.selectionState;
                // Both values are read when the click happens, so the rating and text are the
                // latest ones rather than those present at construction.
                creatorCallHistoryViewModel2.submitRating(longState.getLongValue(), (String) state.getValue());
                return Unit.INSTANCE;
            default:
                Function1 function1 = (Function1) this.target;
                Function0 function0 = (Function0) this.argument;
                Function0 function02 = (Function0) this.selectionState;
                // Order matters: the "call" string is reported first, then argument runs, then
                // selectionState.
                function1.invoke("call");
                function0.invoke();
                function02.invoke();
                return Unit.INSTANCE;
        }
    }
}
