package com.fendelor.onboarding.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import com.fendelor.data.state.OtpState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Replay lambda for OtpScreenKt.OtpScreenContent. It captures every argument so the call can be
 * repeated with the same values and masks.
 */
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
    public final int $$default;
    public final FocusRequester $focusRequester;
    public final String $errorMessage;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object p1, Object p2) {
        // p2 must be a boxed Integer; any other value fails the cast before the call is replayed.
        invoke((Composer) p1, ((Integer) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        Modifier modifier = this.$modifier;
        OtpState otpState = this.$otpState;
        String str = this.$otpCode;
        String str2 = this.$phoneNumber;
        boolean z = this.$isEnabled;
        FocusRequester focusRequester = this.$focusRequester;
        String str3 = this.$errorMessage;
        Function1 function1 = this.$onOtpChange;
        Function2 function2 = this.$onResend;
        Function1 function12 = this.$onBack;
        Function1 function13 = this.$onVerify;
        Function2 function22 = this.$onAction;
        // Bit 1 is OR-ed into the captured changed mask on every replay, so a mask of 6 is
        // replayed as 7. The default mask gets no extra bits.
        int iA = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int iA2 = RecomposeScopeImplKt.updateChangedFlags(this.$$default);
        // Arguments go out in the constructor's order, so a new parameter has to be added at the
        // same position in both lists.
        OtpScreenKt.OtpScreenContent(modifier, otpState, str, str2, z, focusRequester, str3, function1, function2, function12, function13, function22, composer, iA, iA2, 0);
    }

    public OtpScreenContent(Modifier modifier, OtpState otpState, String str, String str2, boolean z, FocusRequester focusRequester, String str3, Function1 function1, Function2 function2, Function1 function12, Function1 function13, Function2 function22, int i, int i2) {
        this.$modifier = modifier;
        this.$otpState = otpState;
        this.$otpCode = str;
        this.$phoneNumber = str2;
        this.$isEnabled = z;
        this.$focusRequester = focusRequester;
        this.$errorMessage = str3;
        this.$onOtpChange = function1;
        this.$onResend = function2;
        this.$onBack = function12;
        this.$onVerify = function13;
        this.$onAction = function22;
        this.$$changed = i;
        this.$$default = i2;
    }
}
