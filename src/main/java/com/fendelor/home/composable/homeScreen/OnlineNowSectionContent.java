/*
 * Holds the inputs for the online-now section and draws it with OnlineNowSection when invoked with
 * a Composer. The mode only picks a switch branch, and both branches make the same call, so every
 * mode renders the same way.
 */
package com.fendelor.home.composable.homeScreen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.home.viewmodel.user.OnlineNowSectionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public final class OnlineNowSectionContent implements Function2 {
    public final int mode;
    public final boolean showAll;
    public final OnlineNowSectionState state;
    public final Flow updates;
    public final Function1 onItemClick;

    public OnlineNowSectionContent(boolean showAll, OnlineNowSectionState state, Flow updates, Function1 onItemClick, int changed, int mode) {
        this.mode = mode;
        this.showAll = showAll;
        this.state = state;
        this.updates = updates;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                // The flags are derived from the constant 7, not from the incoming second
                // argument, which is never read.
                OnlineNowSectionKtKt.OnlineNowSection(this.showAll, this.state, this.updates, this.onItemClick, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                OnlineNowSectionKtKt.OnlineNowSection(this.showAll, this.state, this.updates, this.onItemClick, composer2, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
        }
    }
}
