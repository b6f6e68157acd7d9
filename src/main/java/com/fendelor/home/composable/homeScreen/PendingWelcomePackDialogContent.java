/*
 * Builds the welcome-pack payment sheet from the captured handler, nav controller, payment state,
 * texts and pack. invoke links the back handling, UPI app selection, add-UPI, QR pay, pay, dismiss
 * and add-card callbacks to the handler and nav controller. It then passes them, with values read
 * from the payment state, to WelcomePackSheet. Each callback object is rebuilt and handed to r
 * only when one of the composer's A or M checks on the values it captures returns true, or when
 * y() returns Composer.Companion.a. Otherwise the object returned by y() is reused.
 */
package com.fendelor.home.composable.homeScreen;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavHostController;

import com.fendelor.commonui.composable.bottomSheet.RechargeBSKt;
import com.fendelor.data.WelcomePackDto;
import com.fendelor.home.viewmodel.user.WelcomePackTexts;
import com.fendelor.payment.utils.WelcomePackHandler;
import com.fendelor.payment.utils.WelcomePackUseCase;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class PendingWelcomePackDialogContent implements Function2 {
    public final WelcomePackHandler handler;
    public final NavHostController navController;
    public final WelcomePackUseCase.WelcomePackPaymentState paymentState;
    public final WelcomePackTexts texts;
    public final WelcomePackDto pack;
    public final int changedFlags;

    public PendingWelcomePackDialogContent(WelcomePackHandler welcomePackHandler, NavHostController navHostController, WelcomePackUseCase.WelcomePackPaymentState welcomePackPaymentState, WelcomePackTexts welcomePackTexts, WelcomePackDto welcomePackDto, int i) {
        this.handler = welcomePackHandler;
        this.navController = navHostController;
        this.paymentState = welcomePackPaymentState;
        this.texts = welcomePackTexts;
        this.pack = welcomePackDto;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // q receives the low bit of the flags and whether the low two bits differ from 2. For
        // flags 2 that is (0, false), and for flags 3 it is (1, true). When q returns false, the
        // whole sheet setup is skipped and F is called instead.
        if (composer.q(intValue & 1, (intValue & 3) != 2)) {
            WelcomePackHandler welcomePackHandler = this.handler;
            boolean A = composer.A(welcomePackHandler);
            NavHostController navHostController = this.navController;
            boolean A2 = A | composer.A(navHostController);
            Object y = composer.y();
            Object obj3 = Composer.Companion.a;
            if (A2 || y == obj3) {
                y = new WelcomePackDismissAction(welcomePackHandler, navHostController, 0);
                composer.r(y);
            }
            // Back presses run dismiss mode 0, which reports onBackClicked(true) and then pops the
            // back stack.
            BackHandlerKt.BackHandler(false, (Function0) y, composer, 0, 1);
            WelcomePackUseCase.WelcomePackPaymentState welcomePackPaymentState = this.paymentState;
            ArrayList upiApps = welcomePackPaymentState.toUpiApps();
            int i = welcomePackPaymentState.selectedUpiAppIndex;
            String str = welcomePackPaymentState.currencySymbol;
            boolean A3 = composer.A(welcomePackHandler);
            Object y2 = composer.y();
            if (A3 || y2 == obj3) {
                // The UPI selection callback is a function reference to onUpiAppSelected, which
                // takes the app index. Like the add-UPI and QR references, it captures only the
                // handler, so only the handler check can cause it to be rebuilt.
                y2 = new UpiAppSelectedRef(1, welcomePackHandler, WelcomePackHandler.class, "onUpiAppSelected", "onUpiAppSelected(I)V", 0);
                composer.r(y2);
            }
            KFunction kFunction = (KFunction) y2;
            boolean A4 = composer.A(welcomePackHandler);
            Object y3 = composer.y();
            if (A4 || y3 == obj3) {
                y3 = new AddUpiRef(0, welcomePackHandler, WelcomePackHandler.class, "onAddUpiClicked", "onAddUpiClicked()V", 0);
                composer.r(y3);
            }
            KFunction kFunction2 = (KFunction) y3;
            WelcomePackTexts welcomePackTexts = this.texts;
            // The texts may be null. In that case the strike-through, discounted and pay-button
            // strings passed to the sheet are all null.
            String str2 = welcomePackTexts != null ? welcomePackTexts.strikeThroughRechargeText : null;
            String str3 = welcomePackTexts != null ? welcomePackTexts.discountedRechargeText : null;
            String str4 = welcomePackTexts != null ? welcomePackTexts.payButtonText : null;
            boolean z = welcomePackPaymentState.isUpiCollectDisabled;
            boolean A5 = composer.A(welcomePackHandler);
            Object y4 = composer.y();
            if (A5 || y4 == obj3) {
                y4 = new QrPayRef(0, welcomePackHandler, WelcomePackHandler.class, "onQRPayClick", "onQRPayClick()V", 0);
                composer.r(y4);
            }
            KFunction kFunction3 = (KFunction) y4;
            boolean z2 = welcomePackPaymentState.qrButtonState;
            boolean z3 = welcomePackPaymentState.isQrEnabled;
            WelcomePackDto welcomePackDto = this.pack;
            // The sheet's payment-option flag is the inverse of the pack's dontShowPaymentOption.
            boolean z4 = !welcomePackDto.getDontShowPaymentOption();
            boolean A6 = composer.A(welcomePackPaymentState) | composer.A(welcomePackHandler) | composer.A(navHostController) | composer.M(welcomePackDto);
            Object y5 = composer.y();
            if (A6 || y5 == obj3) {
                // This argument order selects WelcomePackAction mode 1, which goes straight to the
                // pay-or-add-card choice without checking dontShowPaymentOption.
                y5 = new WelcomePackAction(welcomePackPaymentState, welcomePackHandler, navHostController, welcomePackDto);
                composer.r(y5);
            }
            Function0 function0 = (Function0) y5;
            boolean A7 = composer.A(welcomePackHandler) | composer.A(navHostController);
            Object y6 = composer.y();
            if (A7 || y6 == obj3) {
                // The sheet's dismiss callback uses mode 1, which reports onBackClicked(false),
                // unlike the back-press path.
                y6 = new WelcomePackDismissAction(welcomePackHandler, navHostController, 1);
                composer.r(y6);
            }
            Function0 function02 = (Function0) y6;
            boolean A8 = composer.A(welcomePackHandler) | composer.A(navHostController) | composer.M(welcomePackDto);
            Object y7 = composer.y();
            if (A8 || y7 == obj3) {
                // The add-card callback records the click with the handler and opens the add-card
                // route for this pack.
                y7 = new WelcomePackAddCardAction(welcomePackHandler, navHostController, welcomePackDto, 1);
                composer.r(y7);
            }
            // this.changedFlags reaches the sheet as an ordinary argument, while the composer
            // flags passed to the sheet are 0.
            RechargeBSKt.WelcomePackSheet(upiApps, i, welcomePackDto, this.changedFlags, (Function1) kFunction, (Function0) kFunction2, function0, function02, str, str2, str3, str4, z, z2, z3, (Function0) kFunction3, z4, (Function0) y7, composer, 0);
        } else {
            composer.F();
        }
        return Unit.INSTANCE;
    }
}
