/*
 * Captures the arguments of one UserCallTopBarKt.CreatorCallTopBar call and replays them when
 * invoke runs with a Composer. The constructor takes twelve values in the order the call uses,
 * which is not the order the fields are declared in, and drops its changed argument. invoke
 * supplies a mask from a fixed constant and a final 0 instead.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes CreatorCallTopBar with its menu flags and its eight callbacks.
 */
public final class UserCallTopBarLambda implements Function2 {
    public final Function0 onBack;
    public final Function0 onProfile;
    public final boolean showCoins;
    public final Function0 onCoins;
    public final boolean showMenu;
    public final boolean menuExpanded;
    public final Function0 onMenuToggle;
    public final boolean showReport;
    public final Function0 onReport;
    public final Function0 onBlock;
    public final Function0 onShare;
    public final Function0 onDismissMenu;

    /**
     * showCoins and onCoins come last here and in the call, although they are declared third and
     * fourth among the fields.
     */
    public UserCallTopBarLambda(Function0 onBack, Function0 onProfile, boolean showMenu, boolean menuExpanded, Function0 onMenuToggle, boolean showReport, Function0 onReport, Function0 onBlock, Function0 onShare, Function0 onDismissMenu, boolean showCoins, Function0 onCoins, int changed) {
        this.onBack = onBack;
        this.onProfile = onProfile;
        this.showMenu = showMenu;
        this.menuExpanded = menuExpanded;
        this.onMenuToggle = onMenuToggle;
        this.showReport = showReport;
        this.onReport = onReport;
        this.onBlock = onBlock;
        this.onShare = onShare;
        this.onDismissMenu = onDismissMenu;
        this.showCoins = showCoins;
        this.onCoins = onCoins;
    }

    /**
     * The second argument is never read, so a caller cannot change the mask passed on.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1572919);
        UserCallTopBarKt.CreatorCallTopBar(this.onBack, this.onProfile, this.showMenu, this.menuExpanded, this.onMenuToggle, this.showReport, this.onReport, this.onBlock, this.onShare, this.onDismissMenu, this.showCoins, this.onCoins, composer, changedFlags, 0);
        return Unit.INSTANCE;
    }
}
