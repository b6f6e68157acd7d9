/*
 * Composable content lambda that calls EditProfileRouteScreen again with the profile fields,
 * navigation controller and view model captured at construction. From the invoke arguments only
 * the Composer is used; the second argument is ignored. The changed value passed on is always
 * updateChangedFlags(1), and the final argument is always 0.
 */
package com.fendelor.home.composable.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.home.viewmodel.profile.EditProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EditProfileScreenContent implements Function2 {
    public final String name;
    public final String dob;
    public final String avatar;
    public final boolean editable;
    public final String nameEditMessage;
    /**
     * Passed through unchanged. No range check is made on it here.
     */
    public final int pageIndex;
    public final String editNameEndDuration;
    public final String pageSource;
    public final NavHostController navController;
    public final EditProfileViewModel viewModel;

    public EditProfileScreenContent(String name, String dob, String avatar, boolean editable, String nameEditMessage, int pageIndex, String editNameEndDuration, String pageSource, NavHostController navController, EditProfileViewModel viewModel, int changed) {
        this.name = name;
        this.dob = dob;
        this.avatar = avatar;
        this.editable = editable;
        this.nameEditMessage = nameEditMessage;
        this.pageIndex = pageIndex;
        this.editNameEndDuration = editNameEndDuration;
        this.pageSource = pageSource;
        this.navController = navController;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Seven of the forwarded values are Strings, so the argument order must match
        // EditProfileRouteScreen's parameters exactly. Swapping two of them would still compile
        // but would show the wrong field.
        EditProfileScreenKt.EditProfileRouteScreen(this.name, this.dob, this.avatar, this.editable, this.nameEditMessage, this.pageIndex, this.editNameEndDuration, this.pageSource, this.navController, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
