package com.fendelor.home.composable.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.home.viewmodel.profile.EditProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes EditProfileRouteScreen with the captured arguments, passed in the same order as the
 * constructor takes them.
 */
public final class EditProfileScreenContent implements Function2 {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final boolean flag;
    public final String fourthText;
    public final int number;
    public final String fifthText;
    public final String sixthText;
    public final NavHostController navController;
    public final EditProfileViewModel viewModel;

    /**
     * Values are stored as given; null strings or a null navController are not checked here.
     */
    public EditProfileScreenContent(String str, String str2, String str3, boolean z, String str4, int i, String str5, String str6, NavHostController navHostController, EditProfileViewModel editProfileViewModel, int i2) {
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.flag = z;
        this.fourthText = str4;
        this.number = i;
        this.fifthText = str5;
        this.sixthText = str6;
        this.navController = navHostController;
        this.viewModel = editProfileViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags always start from 1, and no caller-supplied value is carried into
        // them.
        EditProfileScreenKt.EditProfileRouteScreen(this.firstText, this.secondText, this.thirdText, this.flag, this.fourthText, this.number, this.fifthText, this.sixthText, this.navController, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
