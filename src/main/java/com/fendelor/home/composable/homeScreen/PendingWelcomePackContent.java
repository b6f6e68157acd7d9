/*
 * Draws the welcome-pack offer in one of two forms chosen by the mode given at construction. Mode
 * 0 shows it as a bottom sheet and any other mode as a full-screen dialog. Both forms receive the
 * same UI state, handler, nav controller and texts.
 */
package com.fendelor.home.composable.homeScreen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.fendelor.home.viewmodel.user.WelcomePackTexts;
import com.fendelor.payment.utils.WelcomePackHandler;
import com.fendelor.payment.utils.WelcomePackUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PendingWelcomePackContent implements Function2 {
    public final int mode;
    public final WelcomePackUiState uiState;
    public final WelcomePackHandler handler;
    public final NavHostController navController;
    public final WelcomePackTexts texts;
    public final int changedFlags;

    public PendingWelcomePackContent(WelcomePackUiState uiState, WelcomePackHandler handler, NavHostController navController, WelcomePackTexts texts, int changedFlags, int mode) {
        this.mode = mode;
        this.uiState = uiState;
        this.handler = handler;
        this.navController = navController;
        this.texts = texts;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                // The stored flags are ORed with 1 before conversion, so bit 0 is always set. For
                // example, stored flags 6 become 7 and stored flags 7 stay 7.
                PendingWelcomePackFlowKt.WelcomePackBottomSheet(this.uiState, this.handler, this.navController, this.texts, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                PendingWelcomePackFlowKt.PendingWelcomePackFullScreenDialog(this.uiState, this.handler, this.navController, this.texts, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
