/*
 * No-argument callback for login screen actions on a shared LoginViewModel. Variant 0 handles back
 * presses using the view model's lastUpdatedAt counter. Variant 1 calls toggleCountryPicker(false)
 * and any other value calls toggleCountryPicker(true).
 */
package com.fendelor.onboarding.screen;

import com.fendelor.data.sideEffect.OnboardingSideEffect;
import com.fendelor.onboarding.viewModel.LoginViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginAction implements Function0 {
    public final int variant;
    public final LoginViewModel $viewModel;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Even press count shows a hint toast, odd press count exits the app.
                if (this.$viewModel.lastUpdatedAt % 2 == 0L) {
                    // In both branches tracking happens before the side effect is posted.
                    this.$viewModel.trackLoginAction("back", "");
                    LoginViewModel loginViewModel = this.$viewModel;
                    loginViewModel.postSideEffect2((OnboardingSideEffect) new OnboardingSideEffect.ShowToastSideEffect("Press back again to exit"));
                } else {
                    this.$viewModel.trackLoginAction("confirm_back", "");
                    this.$viewModel.postSideEffect2(OnboardingSideEffect.ExitApp.INSTANCE);
                }
                // The counter rises after every back press in either branch, so presses alternate.
                // With lastUpdatedAt at 0, the first press shows the toast and moves the counter
                // to 1, and the next press exits.
                this.$viewModel.lastUpdatedAt += 1L;
                return Unit.INSTANCE;
            case 1:
                this.$viewModel.toggleCountryPicker(false);
                return Unit.INSTANCE;
            default:
                this.$viewModel.toggleCountryPicker(true);
                return Unit.INSTANCE;
        }
    }

    public LoginAction(LoginViewModel loginViewModel, int i) {
        this.variant = i;
        this.$viewModel = loginViewModel;
    }
}
