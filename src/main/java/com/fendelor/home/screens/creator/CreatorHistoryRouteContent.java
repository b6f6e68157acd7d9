/*
 * Holds the ten arguments of CreatorHistoryRouteScreenKt.CreatorHistoryRouteScreen and replays
 * them on the supplied Composer each time it is invoked; the changed argument is ignored. The
 * constructor's parameter order matches the call's argument order. A new argument must therefore
 * be added to the field list, the constructor and the call, in the same position.
 */
package com.fendelor.home.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CreatorHistoryRouteContent implements Function2 {
    /**
     * Boxed Long, so it can hold null; it is passed to the screen unchanged.
     */
    public final Long chatId;
    public final String detail;
    public final boolean enabled;
    public final NavHostController navController;
    public final String subtitle;
    public final String userName;
    public final int updateFlags;
    public final CreatorCallHistoryViewModel viewModel;
    public final boolean showHeader;
    public final boolean showFooter;

    public CreatorHistoryRouteContent(Long chatId, String userName, boolean enabled, String subtitle, String detail, NavHostController navController, CreatorCallHistoryViewModel viewModel, boolean showHeader, boolean showFooter, int updateFlags) {
        this.chatId = chatId;
        this.userName = userName;
        this.enabled = enabled;
        this.subtitle = subtitle;
        this.detail = detail;
        this.navController = navController;
        this.viewModel = viewModel;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.updateFlags = updateFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The stored flags get bit 0 set before RecomposeScopeImplKt.updateChangedFlags, so 4
        // becomes 5. The trailing 0 is a fixed extra argument.
        CreatorHistoryRouteScreenKt.CreatorHistoryRouteScreen(this.chatId, this.userName, this.enabled, this.subtitle, this.detail, this.navController, this.viewModel, this.showHeader, this.showFooter, composer, RecomposeScopeImplKt.updateChangedFlags(this.updateFlags | 1), 0);
        return Unit.INSTANCE;
    }
}
