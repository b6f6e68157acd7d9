/*
 * No-argument callback that moves from language selection to audio verification for one language
 * code, language name and step id. Variant 0 navigates with "SKIPPABLE" and sends a
 * "skip_this_step" event. Any other value navigates with "NON_SKIPPABLE" and sends "next".
 */
package com.fendelor.onboarding.screen;

import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LanguageNextAction implements Function0 {
    public final String $languageCode;
    public final String $languageName;
    public final int variant;
    public final String $stepId;
    public final LanguageSelectionViewModel $viewModel;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // In each branch navigation is triggered before the analytics event.
                this.$viewModel.navigateToAudioVerification(this.$languageCode, this.$languageName, this.$stepId, "SKIPPABLE");
                // Both events send the fixed values "female" and "secondary", with empty strings
                // for the last two arguments, whatever language was chosen.
                this.$viewModel.sendLanguageSelectionEvent("skip_this_step", "female", "secondary", "", "");
                return unit;
            default:
                this.$viewModel.navigateToAudioVerification(this.$languageCode, this.$languageName, this.$stepId, "NON_SKIPPABLE");
                this.$viewModel.sendLanguageSelectionEvent("next", "female", "secondary", "", "");
                return unit;
        }
    }

    public LanguageNextAction(LanguageSelectionViewModel viewModel, String languageCode, String languageName, String stepId, int variant) {
        this.variant = variant;
        this.$viewModel = viewModel;
        this.$languageCode = languageCode;
        this.$languageName = languageName;
        this.$stepId = stepId;
    }
}
