/*
 * Holds every argument of a CustomTextField call and replays that call when invoked with a
 * Composer, so the same text field can be composed again with identical inputs. The constructor
 * only stores the fourteen values. invoke passes thirteen of them unchanged to
 * CustomTextFieldKt.CustomTextField, together with the Composer and flags derived from $changed,
 * then returns Unit.
 */
package com.fendelor.commonui.composable;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;

public final class CustomTextFieldLambda implements kotlin.jvm.functions.Function2 {
    public final String $text;
    public final kotlin.jvm.functions.Function1 $onValueChange;
    public final Modifier $modifier;
    public final boolean $enabled;
    public final TextStyle $textStyle;
    public final kotlin.jvm.functions.Function2 $placeholder;
    public final VisualTransformation $visualTransformation;
    public final KeyboardOptions $keyboardOptions;
    public final KeyboardActions $keyboardActions;
    /**
     * No check of minLines against maxLines happens here; both are forwarded exactly as stored.
     */
    public final int $maxLines;
    public final int $minLines;
    public final androidx.compose.ui.graphics.Shape $shape;
    public final TextFieldColors $colors;
    /**
     * This value is never forwarded as is: invoke sets its bit 0 first and hands the result to
     * updateChangedFlags.
     */
    public final int $changed;

    public CustomTextFieldLambda(String text, kotlin.jvm.functions.Function1 onValueChange, Modifier modifier, boolean enabled, TextStyle textStyle, kotlin.jvm.functions.Function2 placeholder, VisualTransformation visualTransformation, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, int maxLines, int minLines, androidx.compose.ui.graphics.Shape shape, TextFieldColors colors, int changed) {
        super();
        this.$text = text;
        this.$onValueChange = onValueChange;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$textStyle = textStyle;
        this.$placeholder = placeholder;
        this.$visualTransformation = visualTransformation;
        this.$keyboardOptions = keyboardOptions;
        this.$keyboardActions = keyboardActions;
        this.$maxLines = maxLines;
        this.$minLines = minLines;
        this.$shape = shape;
        this.$colors = colors;
        this.$changed = changed;
    }

    /**
     * composerArg must be a Composer and changedArg a Number, or the casts throw
     * ClassCastException. The Number's value is read but never used.
     */
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        java.lang.Number changedValue = (java.lang.Number) changedArg;
        changedValue.intValue();
        // Bit 0 is forced on before updateChangedFlags, so a stored $changed of 6 becomes 7, and 7
        // stays 7. The two trailing zeros fill the last two int parameters of CustomTextField.
        CustomTextFieldKt.CustomTextField($text, $onValueChange, $modifier, $enabled, $textStyle, $placeholder, $visualTransformation, $keyboardOptions, $keyboardActions, $maxLines, $minLines, $shape, $colors, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($changed | 1), 0, 0);
        return kotlin.Unit.INSTANCE;
    }
}
