/*
 * Captures the arguments of a StringTextField call, including text, hint, line limit, keyboard
 * settings, styles and the value-change handler, so the Compose runtime can repeat the call when
 * that scope recomposes. invoke passes every field back in constructor order with the Composer it
 * receives, so the fields must follow StringTextField's parameter order. Two changed words and a
 * defaults mask are kept because the parameters span two flag words.
 */
package com.fendelor.commonui.composable;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recompose callback that re-invokes StringTextField.
public final class BaseEditTextLambda implements Function2 {

    public final Modifier modifier;
    public final String text;
    public final String hint;
    public final int maxLines;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final boolean enabled;
    public final VisualTransformation visualTransformation;
    public final TextStyle textStyle;
    public final TextStyle hintStyle;
    public final Function1 onValueChange;
    /**
     * First flag word, which receives the force bit in invoke.
     */
    public final int changed;
    /**
     * Second flag word, covering the later parameters. It is updated but never forced.
     */
    public final int changed1;
    /**
     * Defaults mask from the first call. It goes back unchanged, so defaulted parameters keep
     * their defaults.
     */
    public final int defaults;

    public BaseEditTextLambda(Modifier modifier, String text, String hint, int maxLines, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean enabled, VisualTransformation visualTransformation, TextStyle textStyle, TextStyle hintStyle, Function1 onValueChange, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.text = text;
        this.hint = hint;
        this.maxLines = maxLines;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.enabled = enabled;
        this.visualTransformation = visualTransformation;
        this.textStyle = textStyle;
        this.hintStyle = hintStyle;
        this.onValueChange = onValueChange;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is the Int the runtime passes on restart; it is ignored.
        Composer composer = (Composer) composerArg;
        // Setting the lowest bit makes the restart run rather than skip. For example, changed 4
        // becomes 5.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // No OR here, since the force bit belongs only to the first word.
        int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(changed1);
        BaseEditTextKt.StringTextField(modifier, text, hint, maxLines, keyboardOptions, keyboardActions, enabled, visualTransformation, textStyle, hintStyle, onValueChange, composer, updatedChanged, updatedChanged1, defaults);
        return Unit.INSTANCE;
    }
}
