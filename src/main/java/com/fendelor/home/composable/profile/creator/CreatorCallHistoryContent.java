package com.fendelor.home.composable.profile.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes CreatorCallHistoryRouteScreen with the values captured at construction. Because id is a
 * boxed Long, a null id reaches the route unchanged.
 */
public final class CreatorCallHistoryContent implements Function2 {
    public final Long id;
    public final String firstText;
    public final boolean flag;
    public final String secondText;
    public final String thirdText;
    public final NavHostController navController;
    public final CreatorCallHistoryViewModel viewModel;

    public CreatorCallHistoryContent(Long l, String str, boolean z, String str2, String str3, NavHostController navHostController, CreatorCallHistoryViewModel creatorCallHistoryViewModel, int i) {
        this.id = l;
        this.firstText = str;
        this.flag = z;
        this.secondText = str2;
        this.thirdText = str3;
        this.navController = navHostController;
        this.viewModel = creatorCallHistoryViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags always start from 1 rather than from a stored value.
        CreatorCallHistoryScreenKtKt.CreatorCallHistoryRouteScreen(this.id, this.firstText, this.flag, this.secondText, this.thirdText, this.navController, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
