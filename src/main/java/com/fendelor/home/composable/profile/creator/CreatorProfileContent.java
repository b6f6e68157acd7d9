/*
 * Composable content lambda that renders either the creator profile main route or the
 * edit-interests screen. It passes the source, navigation controller and view model captured at
 * construction. The view model is stored under the shared BaseViewModel type and cast to the
 * concrete type that matches the variant each time invoke runs.
 */
package com.fendelor.home.composable.profile.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.commonui.base.BaseViewModel;
import com.fendelor.home.viewmodel.profile.creator.CreatorProfileMainViewModel;
import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CreatorProfileContent implements Function2 {
    public final int variant;
    /**
     * Must be a CreatorProfileMainViewModel when variant is 0 and an EditProfileInterestsViewModel
     * otherwise. A mismatch throws ClassCastException when invoked.
     */
    public final BaseViewModel viewModel;
    public final String source;
    public final NavHostController navController;

    public CreatorProfileContent(String source, NavHostController navController, BaseViewModel viewModel, int changed, int variant) {
        this.variant = variant;
        this.source = source;
        this.navController = navController;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                // Variant 0 is the only value that reaches the main profile screen.
                CreatorProfileMainViewModel creatorProfileMainViewModel = (CreatorProfileMainViewModel) this.viewModel;
                Composer composer = (Composer) composerArg;
                CreatorProfileMainScreenKt.CreatorProfileMainRouteScreen(this.source, this.navController, creatorProfileMainViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
            default:
                // Every non-zero variant lands here, so negative values also open the interests
                // screen.
                EditProfileInterestsViewModel editProfileInterestsViewModel = (EditProfileInterestsViewModel) this.viewModel;
                Composer composer2 = (Composer) composerArg;
                EditProfileInterestsScreenKt.EditProfileInterestsScreen(this.source, this.navController, editProfileInterestsViewModel, composer2, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
        }
    }
}
