/*
 * Captures every argument of a LabeledTextField call so the Compose runtime can repeat the call
 * when that scope recomposes. The constructor copies each value into a final field, and invoke
 * hands them back in the same order with the Composer it receives. Field order and the
 * LabeledTextField parameter list must therefore stay aligned. Two changed words and a defaults
 * mask travel with the values because the composable's parameters span two flag words.
 */
package com.fendelor.commonui.composable;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recompose callback that re-invokes LabeledTextField.
public final class BaseEditTextFullLambda implements Function2 {

    public final Modifier modifier;
    public final Modifier textFieldModifier;
    public final String text;
    public final String hint;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final float cornerRadius;
    public final long focusedColor;
    public final long unfocusedColor;
    public final boolean singleLine;
    public final VisualTransformation visualTransformation;
    public final Function1 onValueChange;
    /**
     * First flag word. It is the one that gets the force bit in invoke.
     */
    public final int changed;
    /**
     * Flag word for the parameters past the first word. It never gets the force bit.
     */
    public final int changed1;
    /**
     * Mask of which parameters took their default values. It is passed back unchanged, so a
     * parameter left at its default stays defaulted on restart.
     */
    public final int defaults;

    public BaseEditTextFullLambda(Modifier modifier, Modifier textFieldModifier, String text, String hint, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, float cornerRadius, long focusedColor, long unfocusedColor, boolean singleLine, VisualTransformation visualTransformation, Function1 onValueChange, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.textFieldModifier = textFieldModifier;
        this.text = text;
        this.hint = hint;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.cornerRadius = cornerRadius;
        this.focusedColor = focusedColor;
        this.unfocusedColor = unfocusedColor;
        this.singleLine = singleLine;
        this.visualTransformation = visualTransformation;
        this.onValueChange = onValueChange;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is the Int the runtime passes on restart; it is ignored.
        Composer composer = (Composer) composerArg;
        // OR-ing in 1 sets the lowest bit, so the restarted call runs instead of skipping. For
        // example, a stored changed of 6 becomes 7, and a value that is already odd stays as it
        // is.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // The second word only goes through updateChangedFlags, with no force bit, because that
        // bit lives in the first word.
        int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(changed1);
        BaseEditTextKt.LabeledTextField(modifier, textFieldModifier, text, hint, keyboardOptions, keyboardActions, cornerRadius, focusedColor, unfocusedColor, singleLine, visualTransformation, onValueChange, composer, updatedChanged, updatedChanged1, defaults);
        return Unit.INSTANCE;
    }
}
