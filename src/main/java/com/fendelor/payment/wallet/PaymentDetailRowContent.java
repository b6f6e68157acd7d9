/*
 * Captures the arguments of PaymentDetailRow so invoke can replay that composable call with the
 * Composer it receives.
 */
package com.fendelor.payment.wallet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PaymentDetailRowContent implements Function2 {
    public final Color backgroundColor;
    public final int changedFlags;
    public final int changedFlags2;
    public final String label;
    public final TextStyle labelStyle;
    public final long textColor;
    public final TextStyle valueStyle;
    public final String value;

    /**
     * Parameters map by position: str to label, str2 to value, the first TextStyle to labelStyle,
     * j to textColor and the second TextStyle to valueStyle.
     */
    public PaymentDetailRowContent(String str, String str2, TextStyle textStyle, long j, TextStyle textStyle2, Color color, int changedFlags, int changedFlags2) {
        this.label = str;
        this.value = str2;
        this.labelStyle = textStyle;
        this.textColor = j;
        this.valueStyle = textStyle2;
        this.backgroundColor = color;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only the first flags word gets bit 0 set and goes through a(); the second word is
        // forwarded exactly as stored.
        int changed = RecomposeScopeImplKt.a(this.changedFlags | 1);
        PaymentMethodScreenKt.PaymentDetailRow(this.label, this.value, this.labelStyle, this.textColor, this.valueStyle, this.backgroundColor, composer, changed, this.changedFlags2);
        return Unit.INSTANCE;
    }
}
