/*
 * A one-argument item callback whose mode chooses between the creator and the user call history
 * lists. The invoke argument is ignored, so only the item captured at construction is used.
 */
package com.fendelor.home.composable.history;

import com.fendelor.data.local.profile.CreatorCallHistoryUiData;
import com.fendelor.data.local.profile.UserCallHistoryUiData;
import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallHistoryItemHandler implements Function1 {
    public final int mode;
    public final Object target;
    public final Object item;

    public CallHistoryItemHandler(int mode, Object target, Object item) {
        this.mode = mode;
        this.target = target;
        this.item = item;
    }

    @Override
    public final Object invoke(Object checked) {
        switch (this.mode) {
            case 0:
                CreatorCallHistoryViewModel creatorCallHistoryViewModel = (CreatorCallHistoryViewModel) this.target;
                CreatorCallHistoryUiData creatorCallHistoryUiData = (CreatorCallHistoryUiData) this.item;
                // Unlike mode 0 of CallHistoryClickHandler, this path calls onClick without first
                // checking for an active selection.
                creatorCallHistoryViewModel.onClick(creatorCallHistoryUiData);
                return Unit.INSTANCE;
            default:
                Function1 function1 = (Function1) this.target;
                UserCallHistoryUiData userCallHistoryUiData = (UserCallHistoryUiData) this.item;
                // Any mode other than 0 passes the captured UserCallHistoryUiData to the target
                // callback.
                function1.invoke(userCallHistoryUiData);
                return Unit.INSTANCE;
        }
    }
}
