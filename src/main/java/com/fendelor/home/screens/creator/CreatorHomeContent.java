/*
 * Binds the creator home arguments so they can be rendered later through a Kotlin two-argument
 * function: a navigation controller, two creator view models and a ConnectoViewModel. Variant 0
 * calls CreatorHomeScreenKtKt.CreatorHomeScreen, and any other variant calls
 * CreatorHomeScreenKtKt.HandleCreatorSideEffect. Both calls receive the same four objects in the
 * same order, flags from updateFlags with bit 0 set, and a trailing 0.
 */
package com.fendelor.home.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.home.viewmodel.creator.CreatorHomeBaseViewModel;
import com.fendelor.home.viewmodel.creator.CreatorHomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CreatorHomeContent implements Function2 {
    // 0 renders the screen, any other value the side-effect handler
    public final int variant;
    public final NavHostController entry;
    public final ConnectoViewModel localViewModel;
    public final CreatorHomeViewModel viewModel;
    public final CreatorHomeBaseViewModel profileViewModel;
    public final int updateFlags;

    /**
     * The fields are only assigned, with no copy or validation, so a null view model reaches the
     * callee as is. The variant is taken as given.
     */
    public CreatorHomeContent(NavHostController entry, CreatorHomeViewModel viewModel, CreatorHomeBaseViewModel profileViewModel, ConnectoViewModel localViewModel, int updateFlags, int variant) {
        this.variant = variant;
        this.entry = entry;
        this.viewModel = viewModel;
        this.profileViewModel = profileViewModel;
        this.localViewModel = localViewModel;
        this.updateFlags = updateFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // changedArg is not read; the flags come from the stored updateFlags, so for
                // example 0 becomes 1 before RecomposeScopeImplKt.updateChangedFlags.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.updateFlags | 1);
                CreatorHomeScreenKtKt.CreatorHomeScreen(this.entry, this.viewModel, this.profileViewModel, this.localViewModel, composer, flags, 0);
                return Unit.INSTANCE;
            default:
                Composer sideEffectComposer = (Composer) composerArg;
                int sideEffectFlags = RecomposeScopeImplKt.updateChangedFlags(this.updateFlags | 1);
                CreatorHomeScreenKtKt.HandleCreatorSideEffect(this.entry, this.viewModel, this.profileViewModel, this.localViewModel, sideEffectComposer, sideEffectFlags, 0);
                return Unit.INSTANCE;
        }
    }
}
