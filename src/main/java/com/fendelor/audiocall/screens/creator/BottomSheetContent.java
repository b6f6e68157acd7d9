/*
 * Compose content lambda that renders one of five composables, chosen by kind, when Compose calls
 * it with a Composer and a changed-flags Integer. Kinds 0 to 2 render the user rating route
 * screen, the currency setup content and the currency selector sheet. Kind 3 drives the
 * BottomSheetNavigator case, and every other kind renders the payment failed full screen. The five
 * Object slots carry the arguments for that composable, and each case casts them back to the types
 * it needs, so whoever constructs this must fill the slots to match the chosen case. The two typed
 * constructors fix kind to 3 and 4, and the generic constructor takes kind as its last argument.
 */
package com.fendelor.audiocall.screens.creator;

import androidx.compose.material.navigation.BottomSheetKt;
import androidx.compose.material.navigation.BottomSheetNavigator;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.fendelor.audiocall.viewmodel.user.UserRatingViewModel;
import com.fendelor.commonui.composable.CustomCurrencySwitchKt;
import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.data.state.call.EventData;
import com.fendelor.home.composable.homeScreen.CurrencySelectorBottomSheetKt;
import com.fendelor.navigation.routes.PaymentRoutes;
import com.fendelor.payment.status.PaymentStatusScreenKt;
import com.fendelor.payment.viewmodel.PaymentStatusViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BottomSheetContent implements Function2 {
    // Selects which composable invoke() renders.
    public final int kind;
    /**
     * These are generic argument slots. For example, kind 1 reads first as a Modifier, second as a
     * String, third as a List, navController as a Function0 and onDismiss as a Function1, so a
     * slot's name does not always describe what it holds.
     */
    public final Object first;
    public final Object navController;
    public final Object second;
    public final Object third;
    public final Object onDismiss;

    public BottomSheetContent(
            BottomSheetNavigator sheetNavigator,NavHostController navController,
            MutableState state,ConnectoViewModel viewModel,Function0 onDismiss
    ) {
        kind = 3;
        this.first = sheetNavigator;
        this.navController = navController;
        this.second = state;
        this.third = viewModel;
        this.onDismiss = onDismiss;
    }
    @Override
    public final Object invoke(Object composerArg, Object changedFlags) {
        switch(this.kind) {
            case 0:
                ((Integer)changedFlags).intValue();

                UserRatingRouteScreenKt.UserRatingRouteScreen(
                        (ArrayList) this.first,
                        (ArrayList) this.second,
                        (EventData) this.third,
                        (NavHostController) this.navController,
                        (UserRatingViewModel) this.onDismiss,
                        (Composer)composerArg,
                        RecomposeScopeImplKt.a(1)
                );
                return Unit.INSTANCE;
            case 1:
                ((Integer)changedFlags).intValue();

                CustomCurrencySwitchKt.CurrencySetupContent(
                        (Modifier) this.first,
                        (String) this.second,
                        (List) this.third,
                        (Function0) this.navController,
                        (Function1) this.onDismiss,
                        (Composer) composerArg,
                        RecomposeScopeImplKt.a(1)
                );

                return Unit.INSTANCE;
            case 2:
                ((Integer)changedFlags).intValue();

                CurrencySelectorBottomSheetKt.currencySelectorBottomSheet(
                        (String)this.first,
                        (List)this.second,
                        (Function0)this.third,
                        (Function0)this.navController,
                        (Function1)this.onDismiss,
                        (Composer)composerArg,
                        RecomposeScopeImplKt.a(1576375)
                );
                return Unit.INSTANCE;
            case 3:
                Composer composer = (Composer)composerArg;

                // flags picks the branch below. With flags 3, composer.q receives 1 and true; with
                // flags 2, it receives 0 and false.
                int flags = ((Integer)changedFlags).intValue();
                if (composer.q(flags & 1, (flags & 3) != 2)) {
                    // The navController, second, third and onDismiss slots are cast back and
                    // captured in a new f_2 lambda passed to ComposableLambdaKt.b with 667988847.
                    // This case therefore needs them filled as NavHostController, MutableState,
                    // ConnectoViewModel and Function0.
                    BottomSheetKt.a((BottomSheetNavigator)this.first, null, false, null, 0.0F, 0L, 0L, 0L, ComposableLambdaKt.b(667988847, new androidx.compose.foundation.lazy.layout.f_2((NavHostController)navController,(MutableState)second,(ConnectoViewModel)third,(Function0) onDismiss), composer), composer, 100663304);
                } else {
                    // Taken only when composer.q returns false; no other call is made in this
                    // branch.
                    composer.F();
                }

                return Unit.INSTANCE;
            default:
                ((Integer)changedFlags).intValue();

                // Reached for kind 4 and for every kind outside 0 to 3. Here onDismiss is read as
                // the source String, not as a callback.
                PaymentStatusScreenKt.PaymentFailedFullScreen(
                        (Modifier) this.first,
                        (NavHostController) this.navController,
                        (PaymentRoutes.User.PaymentFailed) this.second,
                        (PaymentStatusViewModel) this.third,
                        (String) this.onDismiss,
                        (Composer)composerArg,
                        RecomposeScopeImplKt.a(1)
                );

                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind to 4, so invoke takes the default payment-failed branch, and places source in the
     * onDismiss slot.
     */
    public BottomSheetContent(
            Modifier modifier, NavHostController navController, PaymentRoutes.User.PaymentFailed
            route, PaymentStatusViewModel viewModel, String source, int changed
    ) {
        this.kind = 4;
        this.first = modifier;
        this.navController = navController;
        this.second = route;
        this.third = viewModel;
        this.onDismiss = source;
    }

    /**
     * kind comes from caller. The argument order puts navController fourth, after third, whereas
     * the payment-failed constructor takes it second.
     */
    public BottomSheetContent(Object first, Object second, Object third, Object navController, Object onDismiss, int changed, int caller) {
        super();
        this.kind = caller;
        this.first = first;
        this.second = second;
        this.third = third;
        this.navController = navController;
        this.onDismiss = onDismiss;
    }
}
