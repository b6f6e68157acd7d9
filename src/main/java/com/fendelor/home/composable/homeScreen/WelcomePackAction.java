/*
 * Decides where the welcome-pack pay button leads. Both constructors take the same four values but
 * in different orders, and the order fixes the mode: pack first gives mode 0, payment state first
 * gives mode 1. Mode 0 first sends packs flagged dontShowPaymentOption straight to adding a card.
 * Both modes then go to the pay flow when some payment option exists and fall back to adding a
 * card when none does.
 */
package com.fendelor.home.composable.homeScreen;

import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import com.fendelor.analytics.constants.EventRuntime;
import com.fendelor.data.WelcomePackDto;
import com.fendelor.navigation.routes.PaymentRoutes;
import com.fendelor.payment.utils.WelcomePackHandler;
import com.fendelor.payment.utils.WelcomePackUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WelcomePackAction implements Function0 {
    public final int mode;
    public final WelcomePackDto pack;
    public final WelcomePackHandler handler;
    public final NavHostController navController;
    public final WelcomePackUseCase.WelcomePackPaymentState paymentState;

    public WelcomePackAction(WelcomePackDto welcomePackDto, WelcomePackHandler welcomePackHandler, NavHostController navHostController, WelcomePackUseCase.WelcomePackPaymentState welcomePackPaymentState) {
        this.mode = 0;
        this.pack = welcomePackDto;
        this.handler = welcomePackHandler;
        this.navController = navHostController;
        this.paymentState = welcomePackPaymentState;
    }

    public WelcomePackAction(WelcomePackUseCase.WelcomePackPaymentState welcomePackPaymentState, WelcomePackHandler welcomePackHandler, NavHostController navHostController, WelcomePackDto welcomePackDto) {
        this.mode = 1;
        this.paymentState = welcomePackPaymentState;
        this.handler = welcomePackHandler;
        this.navController = navHostController;
        this.pack = welcomePackDto;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                WelcomePackDto welcomePackDto = this.pack;
                if (welcomePackDto.getDontShowPaymentOption()) {
                    this.handler.onAddCardClicked();
                    // The add-card route is built from the pack's SKU code, the default event
                    // source, the "HomeScreen" label, the actual pack price in all four price
                    // slots, and the constant 512.
                    NavController.t(this.navController, new PaymentRoutes.User.AddNewCard(welcomePackDto.getSkuCode(), EventRuntime.defaultSource, "HomeScreen", welcomePackDto.getActualPackPrice(), welcomePackDto.getActualPackPrice(), welcomePackDto.getActualPackPrice(), welcomePackDto.getActualPackPrice(), 512), null, 6);
                } else {
                    WelcomePackUseCase.WelcomePackPaymentState welcomePackPaymentState = this.paymentState;
                    // Paying is possible if any UPI app is listed, UPI collect is not disabled, or
                    // QR is enabled. For example, no UPI apps, collect disabled and QR off fails
                    // all three tests and leads to the add-card branch, while a single listed UPI
                    // app is enough to pay.
                    if (!welcomePackPaymentState.toUpiApps().isEmpty() || !welcomePackPaymentState.isUpiCollectDisabled || welcomePackPaymentState.isQrEnabled) {
                        // onPayClick is reported to the handler before the nav controller's w is
                        // called.
                        this.handler.onPayClick();
                        this.navController.w();
                    } else {
                        // The add-card fallback reports onAddCardClicked before it navigates, the
                        // same order used in the dontShowPaymentOption branch.
                        this.handler.onAddCardClicked();
                        NavController.t(this.navController, new PaymentRoutes.User.AddNewCard(welcomePackDto.getSkuCode(), EventRuntime.defaultSource, "HomeScreen", welcomePackDto.getActualPackPrice(), welcomePackDto.getActualPackPrice(), welcomePackDto.getActualPackPrice(), welcomePackDto.getActualPackPrice(), 512), null, 6);
                    }
                }
                return Unit.INSTANCE;
            default:
                // Mode 1 repeats the mode 0 test without the dontShowPaymentOption check, so a
                // pack with that flag set can still reach the pay flow here.
                WelcomePackUseCase.WelcomePackPaymentState welcomePackPaymentState2 = this.paymentState;
                if (!welcomePackPaymentState2.toUpiApps().isEmpty() || !welcomePackPaymentState2.isUpiCollectDisabled || welcomePackPaymentState2.isQrEnabled) {
                    this.handler.onPayClick();
                    this.navController.w();
                } else {
                    this.handler.onAddCardClicked();
                    WelcomePackDto welcomePackDto2 = this.pack;
                    NavController.t(this.navController, new PaymentRoutes.User.AddNewCard(welcomePackDto2.getSkuCode(), EventRuntime.defaultSource, "HomeScreen", welcomePackDto2.getActualPackPrice(), welcomePackDto2.getActualPackPrice(), welcomePackDto2.getActualPackPrice(), welcomePackDto2.getActualPackPrice(), 512), null, 6);
                }
                return Unit.INSTANCE;
        }
    }
}
