/*
 * Recompose callback for the welcome-pack screen, driven by the captured view model. Mode 0
 * redraws the whole FullScreenWelcomePack composable, and any other mode redraws only
 * WelcomePackContent. The flags saved at construction are reused with the value 1 or-ed in before
 * updateChangedFlags; for example, saved flags 4 become 5.
 */
package com.fendelor.home.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.home.viewmodel.user.FullScreenWelcomePackViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class FullScreenWelcomePackContent implements Function2 {
    public final /* synthetic */ FullScreenWelcomePackViewModel viewModel;
    public final /* synthetic */ int changed;
    public final /* synthetic */ int mode;

    /**
     * The constructor's argument order differs from the field order: the middle int is the saved
     * flags and the last int is the mode.
     */
    public /* synthetic */ FullScreenWelcomePackContent(FullScreenWelcomePackViewModel fullScreenWelcomePackViewModel, int i, int i2) {
        this.mode = i2;
        this.viewModel = fullScreenWelcomePackViewModel;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int a = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FullScreenWelcomePackViewModel fullScreenWelcomePackViewModel = this.viewModel;
                FullScreenWelcomePackKt.FullScreenWelcomePack(fullScreenWelcomePackViewModel, composer, a);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                FullScreenWelcomePackViewModel fullScreenWelcomePackViewModel2 = this.viewModel;
                FullScreenWelcomePackKt.WelcomePackContent(fullScreenWelcomePackViewModel2, composer2, a2);
                return Unit.INSTANCE;
        }
    }
}
