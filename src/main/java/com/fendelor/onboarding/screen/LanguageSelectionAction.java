/*
 * No-argument callback that runs one of five language-selection actions on a shared
 * LanguageSelectionViewModel, chosen by variant. Variant 0 pushes FlagStateReducer(true, 28) and
 * sends a "set_language" event, and variant 1 calls skipToHome. Variants 2, 3 and any higher value
 * push OnboardingStateReducer with 7, 9 and 8 respectively. Each branch returns Unit.
 */
package com.fendelor.onboarding.screen;

import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel;
import com.fendelor.onboarding.viewModel.OnboardingStateReducer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import reducers.FlagStateReducer;

public final class LanguageSelectionAction implements Function0 {
    public final int variant;
    public final LanguageSelectionViewModel $viewModel;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                LanguageSelectionViewModel languageSelectionViewModel = this.$viewModel;
                languageSelectionViewModel.updateState(new FlagStateReducer(true, 28));
                // Calls the $default helper with null for the last two event values, whereas
                // LanguageNextAction passes empty strings.
                LanguageSelectionViewModel.sendLanguageSelectionEvent$default(languageSelectionViewModel, "set_language", "female", "primary", null, null, 24);
                return unit;
            case 1:
                this.$viewModel.skipToHome();
                return unit;
            case 2:
                this.$viewModel.updateState(new OnboardingStateReducer(7));
                return unit;
            case 3:
                this.$viewModel.updateState(new OnboardingStateReducer(9));
                return unit;
            // Any variant of 4 or more lands here.
            default:
                this.$viewModel.updateState(new OnboardingStateReducer(8));
                return unit;
        }
    }

    public LanguageSelectionAction(LanguageSelectionViewModel languageSelectionViewModel, int i) {
        this.variant = i;
        this.$viewModel = languageSelectionViewModel;
    }
}
