/*
 * Recomposes one of two KYC status screens each time Compose calls it with a composer: kind 0
 * draws the failed screen and any other kind draws the pending screen, both with the same captured
 * navigation callback.
 */
package com.fendelor.payout.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.audiocall.navigation.NavigationCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda shared by the KYC failed and KYC pending screens; kind selects which one is recomposed.
public final class KycStatusScreenLambda implements Function2 {
    public final int kind;
    public final NavigationCallback navigation;

    /**
     * The flags argument is never stored, so two instances that differ only in flags behave the
     * same.
     */
    public KycStatusScreenLambda(NavigationCallback navigation, int flags, int kind) {
        this.kind = kind;
        this.navigation = navigation;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                // Passes updateChangedFlags(1), which sets only the lowest bit, because invoke
                // never reads the changed argument it receives.
                KycFailedScreenKt.KycFailedScreen(this.navigation, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                KycPendingScreenKt.KycPendingScreen(this.navigation, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
