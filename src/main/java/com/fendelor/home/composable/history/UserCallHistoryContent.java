/*
 * Packages everything the call-history item needs so it can be drawn later as a two-argument
 * function of a Composer and an Integer. The constructor stores the modifier, state, entry data,
 * enabled flag and six callbacks. invoke passes them unchanged, in the same order, to
 * UserCallHistoryItem together with the composer.
 */
package com.fendelor.home.composable.history;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.data.local.profile.UserCallHistoryUiData;
import com.fendelor.data.state.profile.UserCallHistoryState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UserCallHistoryContent implements Function2 {
    public final Modifier modifier;
    public final UserCallHistoryState state;
    public final UserCallHistoryUiData uiData;
    public final boolean enabled;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final Function0 onCallClick;
    public final Function0 onChatClick;
    public final Function1 onFilterChange;

    public UserCallHistoryContent(Modifier modifier, UserCallHistoryState userCallHistoryState, UserCallHistoryUiData userCallHistoryUiData, boolean z, Function1 function1, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function1 function12, int i) {
        this.modifier = modifier;
        this.state = userCallHistoryState;
        this.uiData = userCallHistoryUiData;
        this.enabled = z;
        this.onSelect = function1;
        this.onBack = function0;
        this.onRetry = function02;
        this.onCallClick = function03;
        this.onChatClick = function04;
        this.onFilterChange = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags passed on come from the constant 1, not from the incoming second argument.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        UserCallHistoryKt.UserCallHistoryItem(this.modifier, this.state, this.uiData, this.enabled, this.onSelect, this.onBack, this.onRetry, this.onCallClick, this.onChatClick, this.onFilterChange, composer, i);
        return Unit.INSTANCE;
    }
}
