/*
 * Holds the arguments of a CompactTextField call so the Compose runtime can repeat the call when
 * the scope recomposes. These run from the TextFieldValue and hint to the colors, corner radius
 * and value-change handler. invoke passes them in stored order with the Composer it receives.
 */
package com.fendelor.commonui.composable;

import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recompose callback that re-invokes CompactTextField.
public final class TextFieldLambda implements Function2 {

    public final Modifier modifier;
    public final TextFieldValue value;
    public final String hint;
    public final KeyboardOptions keyboardOptions;
    public final float cornerRadius;
    public final long focusedColor;
    public final long unfocusedColor;
    public final boolean singleLine;
    public final VisualTransformation visualTransformation;
    public final Function1 onValueChange;

    /**
     * changed is accepted but not stored; invoke sends a fixed flag word instead.
     */
    public TextFieldLambda(Modifier modifier, TextFieldValue value, String hint, KeyboardOptions keyboardOptions, float cornerRadius, long focusedColor, long unfocusedColor, boolean singleLine, VisualTransformation visualTransformation, Function1 onValueChange, int changed) {
        this.modifier = modifier;
        this.value = value;
        this.hint = hint;
        this.keyboardOptions = keyboardOptions;
        this.cornerRadius = cornerRadius;
        this.focusedColor = focusedColor;
        this.unfocusedColor = unfocusedColor;
        this.singleLine = singleLine;
        this.visualTransformation = visualTransformation;
        this.onValueChange = onValueChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is the Int the runtime passes on restart; it is ignored.
        Composer composer = (Composer) composerArg;
        // Fixed flag word in place of a stored one, so every restart sends the same bits whatever
        // the first call passed.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(100666753);
        // The last argument, 0, stands where other restarts pass a stored defaults mask, so no
        // stored value is replaced by a default.
        BaseEditTextKt.CompactTextField(modifier, value, hint, keyboardOptions, cornerRadius, focusedColor, unfocusedColor, singleLine, visualTransformation, onValueChange, composer, updatedChanged, 0);
        return Unit.INSTANCE;
    }
}
