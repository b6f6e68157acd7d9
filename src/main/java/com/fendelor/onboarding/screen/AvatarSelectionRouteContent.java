package com.fendelor.onboarding.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.onboarding.viewModel.AvatarSelectionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replay lambda for AvatarSelectionScreenKt.AvatarSelectionScreen. It captures navigation, both
 * view models, and the back and next callbacks.
 */
public final class AvatarSelectionRouteContent implements Function2 {
    public final boolean $isEnabled;
    public final Function0 $onBack;
    public final Function0 $onNext;
    public final String $subtitle;
    public final String $title;
    public final ConnectoViewModel $connectoViewModel;
    public final NavHostController $navController;
    public final AvatarSelectionViewModel $viewModel;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Integer) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        boolean z = this.$isEnabled;
        String str = this.$title;
        String str2 = this.$subtitle;
        NavHostController navHostController = this.$navController;
        AvatarSelectionViewModel avatarSelectionViewModel = this.$viewModel;
        ConnectoViewModel connectoViewModel = this.$connectoViewModel;
        Function0 function0 = this.$onBack;
        Function0 function02 = this.$onNext;
        // The changed mask is fixed at 1, because the last constructor argument is discarded.
        AvatarSelectionScreenKt.AvatarSelectionScreen(z, str, str2, navHostController, avatarSelectionViewModel, connectoViewModel, function0, function02, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
    }

    public AvatarSelectionRouteContent(boolean z, String str, String str2, NavHostController navHostController, AvatarSelectionViewModel avatarSelectionViewModel, ConnectoViewModel connectoViewModel, Function0 function0, Function0 function02, int i) {
        this.$isEnabled = z;
        this.$title = str;
        this.$subtitle = str2;
        this.$navController = navHostController;
        this.$viewModel = avatarSelectionViewModel;
        this.$connectoViewModel = connectoViewModel;
        this.$onBack = function0;
        this.$onNext = function02;
    }
}
