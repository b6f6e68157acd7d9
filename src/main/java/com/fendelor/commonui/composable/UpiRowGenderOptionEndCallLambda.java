/*
 * Replays one of three composables, AddUpiRow, GenderOption or CreatorEndCallDialog, chosen by a
 * $variant that each constructor fixes. The constructors differ in argument order and in what
 * lands in the shared Object field: a Modifier for the two row composables, a Function1 for the
 * dialog. invoke casts that field to match the variant, forwards the title, enabled flag, $flags,
 * action and $flags2, and returns Unit.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.commonui.composable.dialogs.CreatorEndCallDialogKt;
import com.fendelor.onboarding.screen.GenderSelectionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UpiRowGenderOptionEndCallLambda implements Function2 {
    // Selects which composable this instance recomposes
    public final int $variant;
    public final Function0 $action;
    public final boolean $enabled;
    /**
     * Passed as the second argument to AddUpiRow and GenderOption and as the third to
     * CreatorEndCallDialog.
     */
    public final int $flags;
    /**
     * Passed last, after the change mask, in all three calls.
     */
    public final int $flags2;
    // A Modifier for variants 0 and 1, a Function1 callback for variant 2
    public final Object $modifierOrOnSeen;
    public final String $title;
    public final int $$changed;

    /**
     * Yields variant 1, GenderOption. It differs from the next constructor only in the order of
     * title and enabled, so swapping those two arguments selects AddUpiRow instead.
     */
    public UpiRowGenderOptionEndCallLambda(Modifier modifier, int flags, String title, boolean enabled, Function0 action, int changed, int flags2) {
        this.$variant = 1;
        this.$modifierOrOnSeen = modifier;
        this.$flags = flags;
        this.$title = title;
        this.$enabled = enabled;
        this.$action = action;
        this.$$changed = changed;
        this.$flags2 = flags2;
    }

    /**
     * Yields variant 0, AddUpiRow.
     */
    public UpiRowGenderOptionEndCallLambda(Modifier modifier, int flags, boolean enabled, String title, Function0 action, int changed, int flags2) {
        this.$variant = 0;
        this.$modifierOrOnSeen = modifier;
        this.$flags = flags;
        this.$enabled = enabled;
        this.$title = title;
        this.$action = action;
        this.$$changed = changed;
        this.$flags2 = flags2;
    }

    /**
     * Yields variant 2, CreatorEndCallDialog. Its parameter list has no modifier and begins with
     * the title.
     */
    public UpiRowGenderOptionEndCallLambda(String title, boolean enabled, int flags, Function1 onSeen, Function0 action, int changed, int flags2) {
        this.$variant = 2;
        this.$title = title;
        this.$enabled = enabled;
        this.$flags = flags;
        this.$modifierOrOnSeen = onSeen;
        this.$action = action;
        this.$$changed = changed;
        this.$flags2 = flags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // $variant is final and is set only together with a matching value in these constructors,
        // so the Modifier and Function1 casts below always succeed for instances built here.
        switch (this.$variant) {
            case 0: {
                Modifier modifier = (Modifier) this.$modifierOrOnSeen;
                Composer composer = (Composer) composerObject;
                // The order here follows the signatures of AddUpiRow and GenderOption, not the field
                // order.
                CommonComposablesKt.AddUpiRow(modifier, this.$flags, this.$enabled, this.$title, this.$action, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$flags2);
                return Unit.INSTANCE;
            }
            case 1: {
                Modifier modifier = (Modifier) this.$modifierOrOnSeen;
                Composer composer = (Composer) composerObject;
                // Unlike AddUpiRow, GenderOption takes the title before the action and the enabled
                // flag last.
                GenderSelectionScreenKt.GenderOption(modifier, this.$flags, this.$title, this.$action, this.$enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$flags2);
                return Unit.INSTANCE;
            }
            default: {
                Function1 onSeen = (Function1) this.$modifierOrOnSeen;
                Composer composer = (Composer) composerObject;
                // The dialog receives title, enabled and $flags first, then the callback from the
                // shared field fourth, before the action.
                CreatorEndCallDialogKt.CreatorEndCallDialog(this.$title, this.$enabled, this.$flags, onSeen, this.$action, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$flags2);
                return Unit.INSTANCE;
            }
        }
    }
}
