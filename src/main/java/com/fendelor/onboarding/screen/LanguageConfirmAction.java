/*
 * No-argument callback for leaving the primary-language confirmation popup. Both variants push
 * FlagStateReducer(false, 28) into the LanguageSelectionViewModel. They then report the popup
 * action with the default primary selection language, read from the captured MutableState, and the
 * title from getPrimaryLanguageTitle. Variant 0 reports "dismiss" and any other value reports
 * "go_back".
 */
package com.fendelor.onboarding.screen;

import androidx.compose.runtime.MutableState;

import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import reducers.FlagStateReducer;

public final class LanguageConfirmAction implements Function0 {
    /**
     * Its value is cast to LanguageSelectionViewModel.State, so a value of any other type makes
     * invoke throw ClassCastException.
     */
    public final MutableState $defaultPrimarySelectionLanguage$delegate;
    public final int variant;
    public final LanguageSelectionViewModel $viewModel;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                LanguageSelectionViewModel languageSelectionViewModel = this.$viewModel;
                // The flag update comes first, and the popup event is sent only after updateState
                // returns.
                languageSelectionViewModel.updateState(new FlagStateReducer(false, 28));
                languageSelectionViewModel.onPrimaryLangPopupAction("dismiss", ((LanguageSelectionViewModel.State) this.$defaultPrimarySelectionLanguage$delegate.getValue()).defaultPrimarySelectionLanguage, LanguageSelectionViewModel.getPrimaryLanguageTitle(languageSelectionViewModel));
                return Unit.INSTANCE;
            default:
                LanguageSelectionViewModel languageSelectionViewModel2 = this.$viewModel;
                languageSelectionViewModel2.updateState(new FlagStateReducer(false, 28));
                languageSelectionViewModel2.onPrimaryLangPopupAction("go_back", ((LanguageSelectionViewModel.State) this.$defaultPrimarySelectionLanguage$delegate.getValue()).defaultPrimarySelectionLanguage, LanguageSelectionViewModel.getPrimaryLanguageTitle(languageSelectionViewModel2));
                return Unit.INSTANCE;
        }
    }

    public LanguageConfirmAction(LanguageSelectionViewModel languageSelectionViewModel, MutableState mutableState, int i) {
        this.variant = i;
        this.$viewModel = languageSelectionViewModel;
        this.$defaultPrimarySelectionLanguage$delegate = mutableState;
    }
}
