/*
 * Holds the arguments for one host card and draws it when invoked with a Composer. invoke passes
 * the modifier, host data, user id, action callback, visibility flag and title straight to
 * HostItemCard.
 */
package com.fendelor.home.composable.homeScreen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.data.local.home.HostDataLocal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeScreenContent implements Function2 {
    public final Modifier modifier;
    public final HostDataLocal hostData;
    public final long userId;
    public final Function0 onAction;
    public final boolean isVisible;
    public final String title;

    public HomeScreenContent(Modifier modifier, HostDataLocal hostData, long userId, Function0 onAction, boolean isVisible, String title, int changed) {
        this.modifier = modifier;
        this.hostData = hostData;
        this.userId = userId;
        this.onAction = onAction;
        this.isVisible = isVisible;
        this.title = title;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Unlike the other content holders here, this one neither casts nor reads the second
        // argument. The flags come only from the constant 1.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(1);
        HomeScreenComposableKtKt.HostItemCard(this.modifier, this.hostData, this.userId, this.onAction, this.isVisible, this.title, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
