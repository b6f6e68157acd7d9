/*
 * Captures the full argument list of CardInputFields, including three changed-flag words, so
 * invoke can replay the call later with a fresh Composer. The constructor takes its arguments in
 * the order CardInputFields expects them, and invoke forwards the fields in that same order,
 * followed by the Composer and the three flag words after each passes through updateChangedFlags.
 */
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
    /**
     * Changed-flag words exactly as received at construction; invoke derives the values it
     * actually passes rather than forwarding these raw.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;
    public final String cvvText;
    public final Integer cardIcon;
    public final FocusManager focusManager;
    public final FocusRequester cvvFocus;
    public final FocusRequester expiryFocus;
    public final FocusRequester numberFocus;
    public final String cardNumberError;
    public final String expiryDateError;
    public final String cvvError;
    /**
     * Forwarded as captured, so a replay shows the checkbox value from construction time, not any
     * later one.
     */
    public final boolean saveCardChecked;
    public final Function2 onCardNumberChanged;
    public final Function1 onCvvChanged;
    public final SoftwareKeyboardController keyboardController;
    /**
     * This is an ordinary argument of CardInputFields and is passed through without conversion,
     * unlike the three changed-flag words.
     */
    public final int paymentButtonState;
    public final String cardNumber;
    public final String expiryDate;
    public final Function0 onDismiss;
    public final Function1 onExpiryDateChanged;
    public final Function1 onSaveCardToggle;
    public final Function0 onKnowMoreClick;
    public final Function0 onPayClicked;


    /**
     * Stores each argument without checks or copies, so the replay hands CardInputFields the very
     * same callback, focus and controller objects.
     */
    public AddNewCardScreenContent(String cardNumber, Function2 onCardNumberChanged, String expiryDate, FocusRequester numberFocus, FocusRequester expiryFocus, String cardNumberError, Integer cardIcon, String expiryDateError, Function1 onExpiryDateChanged, String cvvText, FocusRequester cvvFocus, Function1 onCvvChanged, String cvvError, boolean saveCardChecked, Function1 onSaveCardToggle, Function0 onKnowMoreClick, int paymentButtonState, Function0 onDismiss, SoftwareKeyboardController keyboardController, FocusManager focusManager, Function0 onPayClicked, int changedFlags, int changedFlags2, int changedFlags3) {
        this.cardNumber = cardNumber;
        this.onCardNumberChanged = onCardNumberChanged;
        this.expiryDate = expiryDate;
        this.numberFocus = numberFocus;
        this.expiryFocus = expiryFocus;
        this.cardNumberError = cardNumberError;
        this.cardIcon = cardIcon;
        this.expiryDateError = expiryDateError;
        this.onExpiryDateChanged = onExpiryDateChanged;
        this.cvvText = cvvText;
        this.cvvFocus = cvvFocus;
        this.onCvvChanged = onCvvChanged;
        this.cvvError = cvvError;
        this.saveCardChecked = saveCardChecked;
        this.onSaveCardToggle = onSaveCardToggle;
        this.onKnowMoreClick = onKnowMoreClick;
        this.paymentButtonState = paymentButtonState;
        this.onDismiss = onDismiss;
        this.keyboardController = keyboardController;
        this.focusManager = focusManager;
        this.onPayClicked = onPayClicked;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Bit 0 is set on the first word only before normalisation; in Compose's changed-flag
        // convention that bit forces the replayed call to run instead of being skipped.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The second and third words are normalised the same way but without bit 0, so only the
        // first word carries the force bit.
        int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // The Composer argument is cast, so invoking this with anything other than a Composer
        // throws ClassCastException.
        AddNewCardScreenKtKt.CardInputFields(this.cardNumber, this.onCardNumberChanged, this.expiryDate, this.numberFocus, this.expiryFocus, this.cardNumberError, this.cardIcon, this.expiryDateError, this.onExpiryDateChanged, this.cvvText, this.cvvFocus, this.onCvvChanged, this.cvvError, this.saveCardChecked, this.onSaveCardToggle, this.onKnowMoreClick, this.paymentButtonState, this.onDismiss, this.keyboardController, this.focusManager, this.onPayClicked, (Composer) composer, changedFlags, changedFlags2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags3));
        return Unit.INSTANCE;

    }
}
