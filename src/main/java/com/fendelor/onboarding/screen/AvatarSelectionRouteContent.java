/*
 * Compose content lambda that calls AvatarSelectionScreen again with eight values captured at
 * construction: the enabled flag, title, subtitle, navigation controller, both view models, and
 * the back and next callbacks. Its Object-typed invoke casts the composer and unboxes the changed
 * int. The typed overload then forwards the stored values.
 */
package com.fendelor.onboarding.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.onboarding.viewModel.AvatarSelectionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AvatarSelectionRouteContent implements Function2 {
    public final boolean $isEnabled;
    /**
     * This class forwards the back and next callbacks but never invokes them.
     */
    public final Function0 $onBack;
    public final Function0 $onNext;
    public final String $subtitle;
    public final String $title;
    public final ConnectoViewModel $connectoViewModel;
    public final NavHostController $navController;
    public final AvatarSelectionViewModel $viewModel;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Integer) changed).intValue());
        // Always returns Unit once the typed call completes.
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        boolean isEnabled = this.$isEnabled;
        String title = this.$title;
        String subtitle = this.$subtitle;
        NavHostController navController = this.$navController;
        AvatarSelectionViewModel viewModel = this.$viewModel;
        ConnectoViewModel connectoViewModel = this.$connectoViewModel;
        Function0 onBack = this.$onBack;
        Function0 onNext = this.$onNext;
        // Passes updateChangedFlags(1) as the changed flags, followed by a trailing 0. The
        // argument order must match AvatarSelectionScreen's parameter list.
        AvatarSelectionScreenKt.AvatarSelectionScreen(isEnabled, title, subtitle, navController, viewModel, connectoViewModel, onBack, onNext, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
    }

    public AvatarSelectionRouteContent(boolean isEnabled, String title, String subtitle, NavHostController navController, AvatarSelectionViewModel viewModel, ConnectoViewModel connectoViewModel, Function0 onBack, Function0 onNext, int changed) {
        this.$isEnabled = isEnabled;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$navController = navController;
        this.$viewModel = viewModel;
        this.$connectoViewModel = connectoViewModel;
        this.$onBack = onBack;
        this.$onNext = onNext;
    }
}
