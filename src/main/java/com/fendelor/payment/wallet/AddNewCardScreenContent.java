package com.fendelor.payment.wallet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of CardInputFields so the composable can be called again with the same
 * values. invoke takes the Composer as its first argument and ignores the second.
 */
public final class AddNewCardScreenContent implements Function2 {
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    public final String cvvText;
    public final Integer errorResId;
    public final FocusManager focusManager;
    public final FocusRequester cvvFocus;
    public final FocusRequester expiryFocus;
    public final FocusRequester numberFocus;
    public final String nameText;
    public final String hint;
    public final String nameHint;
    public final boolean isEnabled;
    public final Function2 onSubmit;
    public final Function1 onCvvChange;
    public final SoftwareKeyboardController keyboardController;
    /**
     * This is an ordinary argument of CardInputFields and is passed through without conversion,
     * unlike the three changed-flag words.
     */
    public final int flags;
    public final String title;
    public final String subtitle;
    public final Function0 onBack;
    public final Function1 onNumberChange;
    public final Function1 onNameChange;
    public final Function0 onDone;
    public final Function0 onClose;


    public AddNewCardScreenContent(String title, Function2 onSubmit, String subtitle, FocusRequester numberFocus, FocusRequester expiryFocus, String nameText, Integer errorResId, String hint, Function1 onNumberChange, String cvvText, FocusRequester cvvFocus, Function1 onCvvChange, String nameHint, boolean isEnabled, Function1 onNameChange, Function0 onDone, int flags, Function0 onBack, SoftwareKeyboardController keyboardController, FocusManager focusManager, Function0 onClose, int changedFlags, int changedFlags2, int changedFlags3) {
        this.title = title;
        this.onSubmit = onSubmit;
        this.subtitle = subtitle;
        this.numberFocus = numberFocus;
        this.expiryFocus = expiryFocus;
        this.nameText = nameText;
        this.errorResId = errorResId;
        this.hint = hint;
        this.onNumberChange = onNumberChange;
        this.cvvText = cvvText;
        this.cvvFocus = cvvFocus;
        this.onCvvChange = onCvvChange;
        this.nameHint = nameHint;
        this.isEnabled = isEnabled;
        this.onNameChange = onNameChange;
        this.onDone = onDone;
        this.flags = flags;
        this.onBack = onBack;
        this.keyboardController = keyboardController;
        this.focusManager = focusManager;
        this.onClose = onClose;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Only the first flag word gets its lowest bit set before conversion. The second and third
        // words go through the same conversion unchanged.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // Arguments must stay in this exact order. Several neighbours share a type, such as the
        // Function1 and String parameters, so a swap would still compile.
        AddNewCardScreenKtKt.CardInputFields(this.title, this.onSubmit, this.subtitle, this.numberFocus, this.expiryFocus, this.nameText, this.errorResId, this.hint, this.onNumberChange, this.cvvText, this.cvvFocus, this.onCvvChange, this.nameHint, this.isEnabled, this.onNameChange, this.onDone, this.flags, this.onBack, this.keyboardController, this.focusManager, this.onClose, (Composer) composer, changedFlags, changedFlags2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3));
        return Unit.INSTANCE;

    }
}
