/*
 * Reports onBackClicked(false) to the handler without popping any back stack, unlike the dismiss
 * action. Both modes make the same call.
 */
package com.fendelor.home.composable.homeScreen;

import com.fendelor.payment.utils.WelcomePackHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WelcomePackHideAction implements Function0 {
    public final int mode;
    public final WelcomePackHandler handler;

    public WelcomePackHideAction(WelcomePackHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.handler.onBackClicked(false);
                return Unit.INSTANCE;
            default:
                this.handler.onBackClicked(false);
                return Unit.INSTANCE;
        }
    }
}
