/*
 * Renders the white recharge title for a SpecialPack, using the given currency symbol and
 * MaterialTheme.b(composer).h as the text style. Variant 0 builds an AnnotatedString in which the
 * regular price sits in a decorated span, followed by the discounted price. Any other variant
 * shows only the plain regular price. Both paths test the changed bits from the second argument
 * before choosing between emitting text and calling composer.F.
 */
package com.fendelor.commonui.composable.bottomSheet;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextDecoration;

import android.support.v4.media.ComposeNodeKeyUtils;

import com.fendelor.commonui.theme.ComposeColor;
import com.fendelor.data.SpecialPack;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RechargeTitleContent implements Function2 {
    public final int variant;
    public final String currencySymbol;
    public final SpecialPack pack;

    public RechargeTitleContent(String currencySymbol, SpecialPack pack, int variant) {
        this.variant = variant;
        this.currencySymbol = currencySymbol;
        this.pack = pack;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        boolean composeStyled;
        int variant = this.variant;
        boolean composePlain = false;
        SpecialPack specialPack = this.pack;
        String symbol = this.currencySymbol;
        switch (variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                List apps = RechargeBSKt.upiApps;
                // composeStyled is false only when the low two bits of the changed value equal 2.
                // For example, 6 (binary 110) gives false, while 0, 1 and 3 give true. The result
                // goes to composer.q together with bit 0.
                if ((intValue & 3) != 2) {
                    composeStyled = true;
                } else {
                    composeStyled = false;
                }
                if (composer.q(intValue & 1, composeStyled)) {
                    AnnotatedString.Builder builder = new AnnotatedString.Builder();
                    builder.append("Recharge for ");
                    // The regular price goes into its own decorated span, followed by the discounted price
                    int styleIndex = builder.pushStyle(new SpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecoration.d, null, 61439));
                    try {
                        // With symbol "$", price 199 and discounted price 149, the text reads
                        // "Recharge for $199 $149", and only "$199" carries the span style.
                        builder.append(symbol + specialPack.getPrice());
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        // pop(styleIndex) closes the style opened by pushStyle, so the discounted
                        // price that follows is appended without it. The finally keeps the
                        // builder's style stack balanced if append throws.
                        builder.pop(styleIndex);
                    }
                    builder.append(" " + symbol + specialPack.getDiscountedPrice());
                    AnnotatedString title = builder.toAnnotatedString();
                    TextStyle textStyle = MaterialTheme.b(composer).h;
                    TextKt.c(title, null, ComposeColor.White, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, textStyle, composer, 0, 262138);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                List apps2 = RechargeBSKt.upiApps;
                // Same test as variant 0: composePlain stays false only when the low two bits
                // equal 2.
                if ((intValue2 & 3) != 2) {
                    composePlain = true;
                }
                if (composer2.q(intValue2 & 1, composePlain)) {
                    // No discounted price appears here; with "$" and 199 the pieces handed to
                    // ComposeNodeKeyUtils.n are "Recharge for ", "$" and 199.
                    String titleText = ComposeNodeKeyUtils.n("Recharge for ", symbol, specialPack.getPrice());
                    TextStyle textStyle2 = MaterialTheme.b(composer2).h;
                    TextKt.b(titleText, null, ComposeColor.White, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle2, composer2, 0, 0, 131066);
                } else {
                    composer2.F();
                }
                return Unit.INSTANCE;
        }
    }
}
