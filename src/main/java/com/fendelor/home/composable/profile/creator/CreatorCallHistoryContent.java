/*
 * Composable content lambda that redraws the creator call-history route. It uses the call details,
 * navigation controller and view model captured at construction, and takes only the Composer from
 * its invoke arguments. The changed value forwarded is always updateChangedFlags(1), with 0 as the
 * last argument.
 */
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
    public final Long callId;
    public final String callType;
    /**
     * Primitive boolean, so unlike callId it always holds a value.
     */
    public final boolean isVideoCall;
    public final String creatorId;
    public final String callSource;
    public final NavHostController navController;
    public final CreatorCallHistoryViewModel viewModel;

    public CreatorCallHistoryContent(Long callId, String callType, boolean isVideoCall, String creatorId, String callSource, NavHostController navController, CreatorCallHistoryViewModel viewModel, int changed) {
        this.callId = callId;
        this.callType = callType;
        this.isVideoCall = isVideoCall;
        this.creatorId = creatorId;
        this.callSource = callSource;
        this.navController = navController;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The values are forwarded in constructor order. callType, creatorId and callSource are
        // all Strings, so reordering them would still compile but would send the wrong values.
        CreatorCallHistoryScreenKtKt.CreatorCallHistoryRouteScreen(this.callId, this.callType, this.isVideoCall, this.creatorId, this.callSource, this.navController, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
