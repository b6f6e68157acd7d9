package com.fendelor.audiocall.screens.creator;

import androidx.navigation.NavHostController;
import androidx.navigation.NavOptionsBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Navigation options that pop the back stack up to the graph's start destination. */
public final class PopUpToStartAction implements Function1<Object, Unit> {
    public final int caseIndex;
    public final NavHostController controller;

    /**
     * The index only tells call sites apart; every branch applies the same options.
     */
    public PopUpToStartAction(NavHostController navHostController, int i) {
        caseIndex = i;
        controller = navHostController;
    }

    @Override
    public final Unit invoke(Object obj) {
        // obj must be a NavOptionsBuilder; any other type throws ClassCastException.
        switch (caseIndex) {
            case 0: {
                NavOptionsBuilder navigateWithCleanUI = (NavOptionsBuilder) obj;
                navigateWithCleanUI.setLaunchSingleTop(true);
                // The controller is queried on each call, not at construction, so the value
                // follows the graph present when navigation runs.
                navigateWithCleanUI.popUpTo(controller.getGraph().getStartDestinationId(), popUpTo -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                NavOptionsBuilder navigateWithCleanUI2 = (NavOptionsBuilder) obj;
                navigateWithCleanUI2.setLaunchSingleTop(true);
                navigateWithCleanUI2.popUpTo(controller.getGraph().getStartDestinationId(), popUpTo -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 2: {
                NavOptionsBuilder navigateWithCleanUI3 = (NavOptionsBuilder) obj;
                navigateWithCleanUI3.setLaunchSingleTop(true);
                navigateWithCleanUI3.popUpTo(controller.getGraph().getStartDestinationId(), popUpTo -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 3: {
                NavOptionsBuilder navigateWithCleanUI4 = (NavOptionsBuilder) obj;
                navigateWithCleanUI4.setLaunchSingleTop(true);
                navigateWithCleanUI4.popUpTo(controller.getGraph().getStartDestinationId(), popUpTo -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 4: {
                NavOptionsBuilder navigateWithCleanUI5 = (NavOptionsBuilder) obj;
                navigateWithCleanUI5.setLaunchSingleTop(true);
                navigateWithCleanUI5.popUpTo(controller.getGraph().getStartDestinationId(), popUpTo -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                NavOptionsBuilder navigateWithCleanUI6 = (NavOptionsBuilder) obj;
                navigateWithCleanUI6.setLaunchSingleTop(true);
                navigateWithCleanUI6.popUpTo(controller.getGraph().getStartDestinationId(), popUpTo -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
