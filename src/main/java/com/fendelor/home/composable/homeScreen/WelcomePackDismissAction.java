/*
 * Closes the welcome-pack screen by reporting the back action to the handler and then popping the
 * nav controller's back stack. Mode 1 reports onBackClicked(false), while mode 0 and any other
 * value report onBackClicked(true).
 */
package com.fendelor.home.composable.homeScreen;

import androidx.navigation.NavHostController;

import com.fendelor.payment.utils.WelcomePackHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WelcomePackDismissAction implements Function0 {
    public final int mode;
    public final WelcomePackHandler handler;
    public final NavHostController navController;

    public WelcomePackDismissAction(WelcomePackHandler handler, NavHostController navController, int mode) {
        this.mode = mode;
        this.handler = handler;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // In every mode the handler is called before navController.popBackStack().
                this.handler.onBackClicked(true);
                this.navController.popBackStack();
                return Unit.INSTANCE;
            case 1:
                // Mode 1 is the one the payment sheet's dismiss callback uses. Mode 0 serves the
                // system back handler.
                this.handler.onBackClicked(false);
                this.navController.popBackStack();
                return Unit.INSTANCE;
            default:
                this.handler.onBackClicked(true);
                this.navController.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
