/*
 * Compose content lambda with three behaviours chosen by variant. Variant 0 builds the
 * primary-language confirmation dialog with "Confirm" and "Go Back" buttons and two callbacks.
 * Variant 1 shows a clickable "Skip to Home" text only while a captured boolean state is true.
 * Variant 2 renders TermsAndPrivacyText from two callbacks. The two Object fields hold either a
 * view model and a MutableState or two Function0 values, and each branch casts them, so the
 * constructor used must match the variant.
 */
package com.fendelor.onboarding.screen;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion$Empty$1;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import com.fendelor.commonui.composable.dialogs.BaseDialogKt;
import com.fendelor.commonui.composable.dialogs.ButtonData;
import com.fendelor.commonui.theme.ComposeColor;
import com.fendelor.commonui.utility.extensions.ModifierExtensionsKt;
import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

public final class LanguageScreenComposable implements Function2 {
    /**
     * For variants 0 and 1 this is a MutableState: in variant 0 LanguageConfirmAction reads its
     * value as State, and in variant 1 it holds a Boolean. For variant 2 it is the second
     * Function0.
     */
    public final Object $defaultPrimarySelectionLanguage$delegate;
    public final Object $viewModel;
    public final int variant;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int i = this.variant;
        Composer composer = (Composer) p1;
        int iIntValue = ((Integer) p2).intValue();
        switch (i) {
            case 0:
                // The second argument is false only when the low two bits of the changed int equal
                // 2. For example, changed = 2 gives (2 & 3) != 2 = false, while 0, 1 or 3 give
                // true. When composer.q returns false, the dialog is skipped and composer.F() is
                // called instead.
                if (composer.q(iIntValue & 1, (iIntValue & 3) != 2)) {
                    final LanguageSelectionViewModel languageSelectionViewModel = (LanguageSelectionViewModel) this.$viewModel;
                    final MutableState mutableState = (MutableState) this.$defaultPrimarySelectionLanguage$delegate;
                    final long j = ComposeColor.Secondary;
                    final ButtonData buttonData = new ButtonData("Confirm", true, j);
                    final ButtonData buttonData2 = new ButtonData("Go Back", false, j);
                    boolean zA = composer.A(languageSelectionViewModel) | composer.M(mutableState);
                    Object objY = composer.y();
                    Composer$Companion$Empty$1 empty = Composer.Companion.a;
                    // A new LanguageConfirmAction is built and passed to composer.r only if
                    // composer.A or composer.M returns true, or if composer.y returned
                    // Composer.Companion.a. Otherwise the object that composer.y returned is
                    // reused.
                    if (zA || objY == empty) {
                        objY = new LanguageConfirmAction(languageSelectionViewModel, mutableState, 1);
                        composer.r(objY);
                    }
                    Function0 function0 = (Function0) objY;
                    boolean zA2 = composer.A(languageSelectionViewModel);
                    Object objY2 = composer.y();
                    if (zA2 || objY2 == empty) {
                        // Function reference to the view model's onConfirmationClick, rebuilt
                        // under the same test but checking only the view model.
                        objY2 = new LanguageSelectionRouteScreenKt$OnBoardingLanguageSelectionScreen$1$6$5$2$1(0, languageSelectionViewModel, LanguageSelectionViewModel.class, "onConfirmationClick", "onConfirmationClick()V", 0);
                        composer.r(objY2);
                    }
                    // Both buttons use ComposeColor.Secondary. The dialog receives function0 and
                    // the onConfirmationClick reference as its last two callbacks.
                    BaseDialogKt.BaseDialog(2131231192, j, false, 0.0f, 0.0f, "Confirm Primary Language?", ComposeColor.Gray, "This cannot be edited once you finish onboarding. Make sure you choose the right language.", false, buttonData2, false, buttonData, false, 0.0f, 0.0f, null, function0, (Function0) ((KFunction) objY2), composer, 12779520, 0, 62748);
                    Unit unit = Unit.INSTANCE;
                    boolean zA3 = composer.A(languageSelectionViewModel) | composer.M(mutableState);
                    Object objY3 = composer.y();
                    if (zA3 || objY3 == empty) {
                        objY3 = new LanguageSelectionRouteScreenKt$OnBoardingLanguageSelectionScreen$1$6$5$3$1(languageSelectionViewModel, mutableState, null);
                        composer.r(objY3);
                    }
                    EffectsKt.e(composer, unit, (Function2) objY3);
                } else {
                    composer.F();
                }
                break;
            case 1:
                if (composer.q(iIntValue & 1, (iIntValue & 3) != 2)) {
                    LanguageSelectionViewModel languageSelectionViewModel2 = (LanguageSelectionViewModel) this.$viewModel;
                    State state = (MutableState) this.$defaultPrimarySelectionLanguage$delegate;
                    // Here the MutableState holds a Boolean that decides whether the text is
                    // shown.
                    if (((Boolean) state.getValue()).booleanValue()) {
                        composer.N(-526425123);
                        boolean zA4 = composer.A(languageSelectionViewModel2);
                        Object objY4 = composer.y();
                        if (zA4 || objY4 == Composer.Companion.a) {
                            // Variant 1 of LanguageSelectionAction calls skipToHome, and this
                            // action is attached to the text through clickableRipple.
                            objY4 = new LanguageSelectionAction(languageSelectionViewModel2, 1);
                            composer.r(objY4);
                        }
                        Function0 function02 = (Function0) objY4;
                        TextKt.b("Skip to Home", ModifierExtensionsKt.clickableRipple(3, Modifier.Companion.a, function02, false), ComposeColor.Secondary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, MaterialTheme.b(composer).i, composer, 6, 0, 131064);
                    } else {
                        // Both branches call composer.N, each with a different constant, before
                        // the shared composer.H call.
                        composer.N(-534169388);
                    }
                    composer.H();
                } else {
                    composer.F();
                }
                break;
            default:
                // This branch runs without the changed-flags check of the other variants and
                // passes updateChangedFlags(1) as the changed value.
                LoginScreenKt.TermsAndPrivacyText((Function0) this.$viewModel, (Function0) this.$defaultPrimarySelectionLanguage$delegate, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Use 0 or 1 here, since any other value reaches the branch that casts both fields to
     * Function0.
     */
    public LanguageScreenComposable(LanguageSelectionViewModel languageSelectionViewModel, MutableState mutableState, int i) {
        this.variant = i;
        this.$viewModel = languageSelectionViewModel;
        this.$defaultPrimarySelectionLanguage$delegate = mutableState;
    }

    // Always renders the terms and privacy text; the passed id is ignored.
    public LanguageScreenComposable(Function0 function0, Function0 function02, int i) {
        this.variant = 2;
        this.$viewModel = function0;
        this.$defaultPrimarySelectionLanguage$delegate = function02;
    }
}
