package com.fendelor.home.composable.homeScreen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.data.local.home.HostDataLocal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays HostItemCard with the captured arguments. The trailing int constructor argument is not
 * kept.
 */
public final class HomeScreenContent implements Function2 {
    public final Modifier modifier;
    public final HostDataLocal hostData;
    public final long userId;
    public final Function0 onAction;
    public final boolean isVisible;
    public final String title;

    public HomeScreenContent(Modifier modifier, HostDataLocal hostDataLocal, long j, Function0 function0, boolean z, String str, int i) {
        this.modifier = modifier;
        this.hostData = hostDataLocal;
        this.userId = j;
        this.onAction = function0;
        this.isVisible = z;
        this.title = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        HomeScreenComposableKtKt.HostItemCard(this.modifier, this.hostData, this.userId, this.onAction, this.isVisible, this.title, composer, i);
        return Unit.INSTANCE;
    }
}
