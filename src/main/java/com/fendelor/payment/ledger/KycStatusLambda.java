/*
 * Compose content block for a KYC status model, where mode selects what it draws: mode 0 draws the
 * model's icon and any other mode draws its status text, both in the statusContent colour. Both
 * branches use the same guard on the incoming changed bits, and when it fails they call composer.F
 * instead of emitting content.
 */
package com.fendelor.payment.ledger;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.text.TextStyle;

import com.fendelor.commonui.composable.ImageComposableKt;
import com.fendelor.commonui.theme.ComposeColor;
import com.fendelor.payment.viewmodel.KycUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class KycStatusLambda implements Function2 {
    public final int mode;
    public final KycUiModel model;

    public KycStatusLambda(KycUiModel model, int mode) {
        this.mode = mode;
        this.model = model;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // Only the low two bits of changed matter here. For example, changed 2 gives
                    // (2 & 3) == 2, so the second argument is false, while 0 or 3 make it true.
                    if (composer.q(changed & 1, (changed & 3) != 2)) {
                        // No content description is passed, and the tint is applied as a
                        // ColorFilter built from statusContent.
                        ImageComposableKt.ImageComposable(SizeKt.q(Modifier.Companion.a, 16), model.getIcon(), null,
                                ColorFilter.Companion.a(ComposeColor.statusContent), composer, 6, 4);
                    } else {
                        composer.F();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if (composer.q(changed & 1, (changed & 3) != 2)) {
                        String statusText = model.getStatusText();
                        // The text style is field k of what MaterialTheme.b returns for the
                        // current composer.
                        TextStyle textStyle = MaterialTheme.b(composer).k;
                        TextKt.b(statusText, null, ComposeColor.statusContent, 0L, null, 0L, null, null, 0L, 0, false,
                                0, 0, textStyle, composer, 0, 0, 131066);
                    } else {
                        composer.F();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
