/*
 * No-argument callback that reports a closing action to a two-argument callback, always passing
 * false as the first argument. A switching value of 0 sends the label "dismiss", and any other
 * value sends "got_it".
 */
package com.fendelor.audiocall.screens.creator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DismissCallback implements Function0 {
    public final int switching;
    public final Function2 callback;

    public DismissCallback(int switching, Function2 callback) {
        this.switching = switching;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.switching) {
            case 0:
                Boolean navigate = false;
                String routeBuilder = "dismiss";
                this.callback.invoke(navigate, routeBuilder);
                break;
            default:
                navigate = false;
                routeBuilder = "got_it";
                this.callback.invoke(navigate, routeBuilder);
                break;
        }
        return Unit.INSTANCE;
    }
}
