/*
 * Reports an add-card click to the handler and then opens the add-card payment route for the
 * captured pack. Both modes run the same steps, and the mode only selects a switch branch.
 */
package com.fendelor.home.composable.homeScreen;

import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import com.fendelor.analytics.constants.EventRuntime;
import com.fendelor.data.WelcomePackDto;
import com.fendelor.navigation.routes.PaymentRoutes;
import com.fendelor.payment.utils.WelcomePackHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WelcomePackAddCardAction implements Function0 {
    public final int mode;
    public final WelcomePackHandler handler;
    public final NavHostController navController;
    public final WelcomePackDto pack;

    public WelcomePackAddCardAction(WelcomePackHandler welcomePackHandler, NavHostController navHostController, WelcomePackDto welcomePackDto, int i) {
        this.mode = i;
        this.handler = welcomePackHandler;
        this.navController = navHostController;
        this.pack = welcomePackDto;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.handler.onAddCardClicked();
                WelcomePackDto welcomePackDto = this.pack;
                // The route carries the pack's SKU code, the default event source, the
                // "HomeScreen" label, the actual pack price repeated in four price slots, and the
                // constant 512. NavController.t receives null and 6 as its remaining arguments.
                NavController.t(this.navController, new PaymentRoutes.User.AddNewCard(welcomePackDto.getSkuCode(), EventRuntime.defaultSource, "HomeScreen", welcomePackDto.getActualPackPrice(), welcomePackDto.getActualPackPrice(), welcomePackDto.getActualPackPrice(), welcomePackDto.getActualPackPrice(), 512), null, 6);
                return Unit.INSTANCE;
            default:
                this.handler.onAddCardClicked();
                WelcomePackDto welcomePackDto2 = this.pack;
                NavController.t(this.navController, new PaymentRoutes.User.AddNewCard(welcomePackDto2.getSkuCode(), EventRuntime.defaultSource, "HomeScreen", welcomePackDto2.getActualPackPrice(), welcomePackDto2.getActualPackPrice(), welcomePackDto2.getActualPackPrice(), welcomePackDto2.getActualPackPrice(), 512), null, 6);
                return Unit.INSTANCE;
        }
    }
}
