/*
 * Providers for the Juspay payment manager, with mode choosing what invoke returns: 0 returns a
 * payment provider for the current activity, 1 the Juspay handler from the manager's pending
 * provider, and any other mode a new coroutine scope on the IO scheduler.
 */
package com.fendelor.payment.paymentdelegate;

import com.fendelor.MainActivity;
import com.galdafen.di.JuspayPaymentSDK;
import com.galdafen.factory.IPaymentGatewayProvider;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class JusPayProviderLambda implements Function0 {
    public final int mode;
    public final NewJusPayEcManagerImply manager;

    public JusPayProviderLambda(NewJusPayEcManagerImply manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    JuspayPaymentSDK sdk = JuspayPaymentSDK.INSTANCE;
                    MainActivity activity = manager.activityHolder.currentActivity;
                    // Mode 0 needs an activity already set on manager.activityHolder; without one
                    // it throws IllegalStateException instead of returning a provider.
                    if (activity == null) {
                        throw new IllegalStateException("No Activity is currently set!");
                    }
                    return sdk.getPaymentProvider(activity);
                }
            case 1:
                // The value from pendingLazy must implement IPaymentGatewayProvider, or the cast
                // throws.
                return ((IPaymentGatewayProvider) manager.pendingLazy.getValue()).getJuspayHandler();
            default:
                {
                    DefaultScheduler defaultScheduler = Dispatchers.a;
                    DefaultIoScheduler ioScheduler = DefaultIoScheduler.INSTANCE;
                    Job job = manager.supervisorJob;
                    // Adding manager.supervisorJob to the IO context makes it the parent of
                    // coroutines in the new scope, so cancelling that job cancels them.
                    return CoroutineScopeKt.CoroutineScope(CoroutineContext.Element.DefaultImpls.plus(ioScheduler, job));
                }
        }
    }
}
