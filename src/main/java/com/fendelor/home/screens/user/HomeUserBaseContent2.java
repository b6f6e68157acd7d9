/*
 * Recompose callback for the user home screen, with two constructors that fix the mode. The
 * five-argument form sets mode 0 and redraws UserHomeTab for a tab index. The four-argument form
 * sets mode 1 and redraws HomeUserBaseScreen. The index field holds the tab index in mode 0 and
 * the saved caller flags in mode 1. Both branches pass the captured navigation controller and the
 * two view models.
 */
package com.fendelor.home.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class HomeUserBaseContent2 implements Function2 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ int index;
    public final /* synthetic */ NavHostController navController;
    public final /* synthetic */ UserHomeBaseViewModel viewModel;
    public final /* synthetic */ ConnectoViewModel connectoViewModel;

    /**
     * This form always sets mode 0, and its first int becomes the tab index.
     */
    public /* synthetic */ HomeUserBaseContent2(int i, NavHostController navHostController, UserHomeBaseViewModel userHomeBaseViewModel, ConnectoViewModel connectoViewModel, int i2) {
        this.mode = 0;
        this.index = i;
        this.navController = navHostController;
        this.viewModel = userHomeBaseViewModel;
        this.connectoViewModel = connectoViewModel;
    }

    /**
     * This form always sets mode 1 and stores its last int in index, where it serves as saved
     * flags.
     */
    public /* synthetic */ HomeUserBaseContent2(NavHostController navHostController, UserHomeBaseViewModel userHomeBaseViewModel, ConnectoViewModel connectoViewModel, int i) {
        this.mode = 1;
        this.navController = navHostController;
        this.viewModel = userHomeBaseViewModel;
        this.connectoViewModel = connectoViewModel;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Tab redraws use flags built from 1 alone, independent of the tab index.
                int a = RecomposeScopeImplKt.updateChangedFlags(1);
                HomeUserBaseScreenKt.UserHomeTab(this.index, this.navController, this.viewModel, this.connectoViewModel, composer, a);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Here index is treated as flags and has 1 or-ed in; for example, saved flags 6
                // become 7 before updateChangedFlags.
                int a2 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                HomeUserBaseScreenKt.HomeUserBaseScreen(this.navController, this.viewModel, this.connectoViewModel, composer2, a2);
                return Unit.INSTANCE;
        }
    }
}
