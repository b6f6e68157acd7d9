/*
 * Compose content lambda that calls OtpScreenContent again with the twelve screen arguments
 * captured at construction, plus the original changed and default flag ints. Compose calls the
 * Object-typed invoke, which casts and unboxes its arguments. The typed overload then forwards the
 * stored modifier, OTP state, code, phone number, enabled flag, focus requester, error message and
 * the five callbacks.
 */
package com.fendelor.onboarding.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import com.fendelor.data.state.OtpState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OtpScreenContent implements Function2 {
    public final boolean $isEnabled;
    public final Modifier $modifier;
    public final Function2 $onAction;
    public final Function1 $onBack;
    public final Function1 $onOtpChange;
    public final Function2 $onResend;
    public final Function1 $onVerify;
    public final String $otpCode;
    public final OtpState $otpState;
    public final String $phoneNumber;
    public final int $$changed;
    /**
     * Default-argument flags from the original call, passed through updateChangedFlags on each
     * invoke.
     */
    public final int $$default;
    public final FocusRequester $focusRequester;
    public final String $errorMessage;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composer, Object changed) {
        // changed must be a boxed Integer; any other value fails the cast before the call is replayed.
        invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        Modifier modifier = this.$modifier;
        OtpState otpState = this.$otpState;
        String otpCode = this.$otpCode;
        String phoneNumber = this.$phoneNumber;
        boolean isEnabled = this.$isEnabled;
        FocusRequester focusRequester = this.$focusRequester;
        String errorMessage = this.$errorMessage;
        Function1 onOtpChange = this.$onOtpChange;
        Function2 onResend = this.$onResend;
        Function1 onBack = this.$onBack;
        Function1 onVerify = this.$onVerify;
        Function2 onAction = this.$onAction;
        // Bit 0 is forced on in the stored changed flags before updateChangedFlags runs: a
        // $$changed of 6 becomes 6 | 1 = 7, while 7 stays 7.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // $$default goes to updateChangedFlags without the bit-0 OR that is applied to $$changed.
        int updatedDefault = RecomposeScopeImplKt.updateChangedFlags(this.$$default);
        // The argument order must match OtpScreenKt.OtpScreenContent, with the five callbacks
        // after errorMessage and the composer and both flag ints at the end.
        OtpScreenKt.OtpScreenContent(modifier, otpState, otpCode, phoneNumber, isEnabled, focusRequester, errorMessage, onOtpChange, onResend, onBack, onVerify, onAction, composer, updatedChanged, updatedDefault, 0);
    }

    public OtpScreenContent(Modifier modifier, OtpState otpState, String otpCode, String phoneNumber, boolean isEnabled, FocusRequester focusRequester, String errorMessage, Function1 onOtpChange, Function2 onResend, Function1 onBack, Function1 onVerify, Function2 onAction, int changed, int defaults) {
        this.$modifier = modifier;
        this.$otpState = otpState;
        this.$otpCode = otpCode;
        this.$phoneNumber = phoneNumber;
        this.$isEnabled = isEnabled;
        this.$focusRequester = focusRequester;
        this.$errorMessage = errorMessage;
        this.$onOtpChange = onOtpChange;
        this.$onResend = onResend;
        this.$onBack = onBack;
        this.$onVerify = onVerify;
        this.$onAction = onAction;
        this.$$changed = changed;
        this.$$default = defaults;
    }
}
