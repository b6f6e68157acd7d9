/*
 * Captures a tab index, a navigation controller, a view model and an enabled flag. On each invoke
 * it renders HomeCreatorBaseScreenKt.ComposableScreenForCreatorTab with them on the supplied
 * Composer. The changed argument is ignored; the stored updateFlags, with bit 0 set, go through
 * RecomposeScopeImplKt.updateChangedFlags instead.
 */
package com.fendelor.home.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.home.viewmodel.creator.CreatorHomeBaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeCreatorBaseContent implements Function2 {
    /**
     * Passed on as is; this class does no range check on it.
     */
    public final int tabIndex;
    public final NavHostController navController;
    public final CreatorHomeBaseViewModel viewModel;
    public final boolean enabled;
    public final int updateFlags;

    public HomeCreatorBaseContent(int tabIndex, NavHostController navController, CreatorHomeBaseViewModel viewModel, boolean enabled, int updateFlags) {
        this.tabIndex = tabIndex;
        this.navController = navController;
        this.viewModel = viewModel;
        this.enabled = enabled;
        this.updateFlags = updateFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        HomeCreatorBaseScreenKt.ComposableScreenForCreatorTab(this.tabIndex, this.navController, this.viewModel, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.updateFlags | 1));
        return Unit.INSTANCE;
    }
}
