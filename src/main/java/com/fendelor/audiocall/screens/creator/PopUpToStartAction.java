/*
 * Navigation option block applied to a NavOptionsBuilder. It turns on single-top launching and
 * pops up to the start destination id read from the controller's current graph. Every caseIndex,
 * from 0 through 4 and any other value, runs the same three steps, so the index does not change
 * the result. The popUpTo configuration lambda returns Unit without setting anything, so the
 * builder's defaults for that pop apply, which leave the start destination itself on the stack.
 */
package com.fendelor.audiocall.screens.creator;

import androidx.navigation.NavHostController;
import androidx.navigation.NavOptionsBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Navigation options that pop the back stack up to the graph's start destination. */
public final class PopUpToStartAction implements Function1<Object, Unit> {
    /**
     * Stored for dispatch, but every branch of invoke behaves alike, so any int gives the same
     * options.
     */
    public final int caseIndex;
    public final NavHostController controller;

    public PopUpToStartAction(NavHostController controller, int caseIndex) {
        this.caseIndex = caseIndex;
        this.controller = controller;
    }

    @Override
    public final Unit invoke(Object optionsArg) {
        // optionsArg must be a NavOptionsBuilder; any other type throws ClassCastException.
        switch (caseIndex) {
            case 0: {
                NavOptionsBuilder options = (NavOptionsBuilder) optionsArg;
                // Single-top stops a second copy of the target from being pushed when it already
                // sits at the top of the back stack.
                options.setLaunchSingleTop(true);
                // The graph is read on each invoke, so the start destination comes from the
                // controller's graph at navigation time, not at construction.
                options.popUpTo(controller.getGraph().getStartDestinationId(), popUpTo -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                NavOptionsBuilder options = (NavOptionsBuilder) optionsArg;
                options.setLaunchSingleTop(true);
                options.popUpTo(controller.getGraph().getStartDestinationId(), popUpTo -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 2: {
                NavOptionsBuilder options = (NavOptionsBuilder) optionsArg;
                options.setLaunchSingleTop(true);
                options.popUpTo(controller.getGraph().getStartDestinationId(), popUpTo -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 3: {
                NavOptionsBuilder options = (NavOptionsBuilder) optionsArg;
                options.setLaunchSingleTop(true);
                options.popUpTo(controller.getGraph().getStartDestinationId(), popUpTo -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 4: {
                NavOptionsBuilder options = (NavOptionsBuilder) optionsArg;
                options.setLaunchSingleTop(true);
                options.popUpTo(controller.getGraph().getStartDestinationId(), popUpTo -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                NavOptionsBuilder options = (NavOptionsBuilder) optionsArg;
                options.setLaunchSingleTop(true);
                options.popUpTo(controller.getGraph().getStartDestinationId(), popUpTo -> Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
