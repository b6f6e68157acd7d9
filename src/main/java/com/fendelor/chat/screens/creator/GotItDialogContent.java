/*
 * Two dialog bodies that share a title, message and dismiss callback, chosen by constructor.
 * Variant 0 builds a BaseDialog with gray message text and a single "Got it" button in the
 * Secondary color. Variant 1 delegates to ShowInfoDialog. Both return Unit after composing.
 */
package com.fendelor.chat.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.commonui.composable.dialogs.BaseDialogKt;
import com.fendelor.commonui.composable.dialogs.ButtonData;
import com.fendelor.commonui.theme.ComposeColor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GotItDialogContent implements Function2 {
    public final int variant;
    public final String title;
    public final String message;
    public final Function0 onDismiss;

    /**
     * The three-argument constructor always selects the inline BaseDialog body.
     */
    public GotItDialogContent(String str, String str2, Function0 function0) {
        this.variant = 0;
        this.title = str;
        this.message = str2;
        this.onDismiss = function0;
    }

    /**
     * The extra int only picks variant 1; its value is not kept.
     */
    public GotItDialogContent(String str, String str2, Function0 function0, int i) {
        this.variant = 1;
        this.title = str;
        this.message = str2;
        this.onDismiss = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The dialog is built only when composer.q, given bits taken from the changed
                // argument, returns true. Otherwise only composer.F is called.
                if (composer.q(intValue & 1, (intValue & 3) != 2)) {
                    long textColor = ComposeColor.Gray;
                    long buttonColor = ComposeColor.Secondary;
                    // The title, message and onDismiss fill their fixed positions among
                    // BaseDialog's parameters. The numeric literals are passed as they stand.
                    BaseDialogKt.BaseDialog(2131231061, 0L, false, 112, 0.0f, this.title, textColor, this.message, false, null, false, new ButtonData("Got it", true, buttonColor), false, 0.0f, 0.0f, null, null, this.onDismiss, composer, 100666368, 0, 128534);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // This branch uses updateChangedFlags(1) and skips the composer.q check used by
                // variant 0.
                CreatorChatRouteScreenKt.ShowInfoDialog(this.title, this.message, this.onDismiss, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
