/*
 * Supplies a NavOptionsBuilder block that looks up the controller's current destination and, if
 * one exists, passes that destination's f value and a kind-specific inner block to the builder's a
 * method.
 */
package com.fendelor.payout.view;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptionsBuilder;

import com.fendelor.payment.viewmodel.PaymentStateReducer3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Navigation options that pop up to the destination the controller is on, if there is one.
public final class PopUpToCurrentDestination implements Function1 {
    public final int kind;
    public final NavController navController;

    public PopUpToCurrentDestination(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object builder) {
        NavDestination destination;
        NavOptionsBuilder navOptionsBuilder = (NavOptionsBuilder) builder;
        // Kind chooses only the inner block: 0 uses PaymentStateReducer3 with 29, 1 uses it with
        // 28, and any other kind uses PayoutScreenReducer with 0. The destination lookup is
        // identical in every branch.
        switch (this.kind) {
            case 0:
                // The destination is read when the options block runs, not when this object is
                // built, so it reflects the controller's state at that moment.
                destination = this.navController.i();
                // With no current destination the builder is left untouched, and Unit is still
                // returned.
                if (destination != null) {
                    navOptionsBuilder.a(destination.f, new PaymentStateReducer3(29));
                }
                return Unit.INSTANCE;
            case 1:
                destination = this.navController.i();
                if (destination != null) {
                    navOptionsBuilder.a(destination.f, new PaymentStateReducer3(28));
                }
                return Unit.INSTANCE;
            default:
                destination = this.navController.i();
                if (destination != null) {
                    navOptionsBuilder.a(destination.f, new PayoutScreenReducer(0));
                }
                return Unit.INSTANCE;
        }
    }
}
